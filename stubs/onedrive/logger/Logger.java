/* Stand-in for the OneDrive SDK's logger (the SDK is not served): writes to Logcat at the Debug level. */
package onedrive.logger;

import android.util.Log;

public final class Logger {
    private LogLevel loggingLevel;

    public LogLevel getLoggingLevel() {
        return loggingLevel;
    }

    public void setLoggingLevel(LogLevel level) {
        loggingLevel = level;
    }

    public void logDebug(String message) {
        if (loggingLevel == LogLevel.Debug) Log.d("OneDrive", message);
    }
}
