/*
 * Sends debug, info, error and warning messages to Android's Log under the "Compressor" tag, but
 * only while one static flag is on, and that flag starts off. The instance accessors and the
 * shared INSTANCE all read and write that one flag.
 */
package app.image.io;

import android.util.Log;

import nullness.MaybeNull;

/**
 * 日志记录
 *
 */
public final class CompressorLog {

    /**
     * Static, so calling setEnabled on any instance turns logging on or off for every caller.
     */
    public static boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final void logDebug(@MaybeNull String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public final void logInfo(@MaybeNull String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public final void logError(@MaybeNull String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public final void logWarning(@MaybeNull String message) {
        if (enabled) {
            Log.w(TAG, message);
        }
    }

    public static final String TAG = "Compressor";
    public static final CompressorLog INSTANCE = new CompressorLog();

}
