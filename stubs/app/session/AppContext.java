// Stand-in for the analytics SDK's context object (an outside engine): the thread checker, the
// logger and the session store that app.session's entries and tasks reach through it.
package app.session;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppContext {

    private final ThreadChecker threadChecker = new ThreadChecker();
    private final Logger logger = new Logger();
    private final SessionStore sessionStore = new SessionStore();

    public ThreadChecker getThreadChecker() {
        return threadChecker;
    }

    public Logger getLogger() {
        return logger;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    /** The SDK keeps its state on one worker thread; the stand-in has no worker, so any thread passes. */
    public static final class ThreadChecker {
        public void check() {
        }
    }

    public static final class Logger {
        private final Channel info = new Channel(Log.INFO);
        private final Channel warning = new Channel(Log.WARN);

        public Channel getInfo() {
            return info;
        }

        public Channel getWarning() {
            return warning;
        }
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object value) {
            Log.println(priority, "Session", message + ": " + value);
        }
    }

    public static final class SessionStore {
        public final LongSetting timeoutSetting = new LongSetting();
        public final Map<String, Object> userProperties = new LinkedHashMap<>();
    }

    public static final class LongSetting {
        private long value;

        public void set(long value) {
            this.value = value;
        }

        public long get() {
            return value;
        }
    }
}
