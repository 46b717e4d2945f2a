/*
 * Every public method funnels into write, which checks the debuggable flag on each call and then
 * prints at a fixed priority. The many names are aliases that differ only in the priority they
 * pass. A Throwable's message and stack trace go out as one entry.
 */
package logging;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import me.drarebex.utils.UtilsApp;

/**
 * The app's log: writes to logcat under one tag, only while the running app is debuggable.
 * A Throwable is logged with its stack trace; any other value by its string form.
 */
public final class LogUtils {

    private static final String TAG = "LeafNote";

    private LogUtils() {
    }

    public static boolean isEnabled() {
        try {
            // FLAG_DEBUGGABLE is read from the running app's ApplicationInfo on every call, not
            // cached. An IllegalStateException from UtilsApp.getApp turns logging off instead of
            // failing the caller.
            return (UtilsApp.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (IllegalStateException notStarted) {
            return false;
        }
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    public static boolean isLoggable() {
        return isEnabled();
    }

    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    private static void write(int priority, Object message) {
        if (!isEnabled()) return;
        if (message instanceof Throwable) {
            Throwable t = (Throwable) message;
            // String.valueOf turns a null message into "null"; the stack trace follows on the next
            // line of the same entry.
            Log.println(priority, TAG, String.valueOf(t.getMessage()) + '\n' + Log.getStackTraceString(t));
        } else {
            Log.println(priority, TAG, String.valueOf(message));
        }
    }

    public static void verbose(Object message) { write(Log.VERBOSE, message); }

    public static void d(Object message) { write(Log.DEBUG, message); }
    public static void debug(Object message) { write(Log.DEBUG, message); }
    public static void log(Object message) { write(Log.DEBUG, message); }
    public static void logDebug(Object message) { write(Log.DEBUG, message); }
    public static void tag(Object message) { write(Log.DEBUG, message); }
    public static void tagged(Object message) { write(Log.DEBUG, message); }

    public static void i(Object message) { write(Log.INFO, message); }
    public static void info(Object message) { write(Log.INFO, message); }

    public static void warn(Object message) { write(Log.WARN, message); }

    public static void e(Object message) { write(Log.ERROR, message); }
    public static void error(Object message) { write(Log.ERROR, message); }
    public static void exception(Object message) { write(Log.ERROR, message); }
    public static void logError(Object message) { write(Log.ERROR, message); }
    public static void logException(Object message) { write(Log.ERROR, message); }

    /**
     * ASSERT is the highest logcat priority.
     */
    public static void fatal(Object message) { write(Log.ASSERT, message); }

    public static void logComponent(ComponentName component) {
        // A null component is logged as the text "null" rather than throwing; otherwise its short
        // flattened name is logged.
        write(Log.DEBUG, component == null ? "null" : component.flattenToShortString());
    }
}
