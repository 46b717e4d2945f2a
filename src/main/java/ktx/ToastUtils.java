package ktx;

import app.extensions.ToastHelper;

/** Toasts in the form Kotlin callers reach with a defaulted duration flag (mask bit 2: short). */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(int resId, boolean longDuration, int mask, Object unused) {
        ToastHelper.showToast(resId, longDuration, mask, unused);
    }

    public static void showMessage(int resId, boolean longDuration, int mask, Object unused) {
        ToastHelper.showToast(resId, longDuration, mask, unused);
    }

    public static void showToastText(String message, boolean longDuration, int mask, Object unused) {
        ToastHelper.showToast(message, longDuration, mask, unused);
    }
}
