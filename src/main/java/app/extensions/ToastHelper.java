/*
 * Every public method ends in showToast(CharSequence, boolean). That method does the empty check,
 * picks the duration and runs the toast on the main looper. The other methods differ only in
 * taking a resource id, fixing the duration or decoding a mask. Resource forms look the string up
 * first, so they show nothing only when it resolves to empty text.
 */
package app.extensions;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import me.drarebex.utils.UtilsApp;

/**
 * Shows toasts on the main thread with the application context. A message is shown short unless
 * longDuration is true; an empty or null message shows nothing. The methods ending in $default take
 * the mask Kotlin passes for defaulted arguments (bit 2: longDuration = false).
 */
public final class ToastHelper {

    /**
     * One handler on the main looper, made when the class loads, carries toasts from other threads
     * to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void showToast(CharSequence message, boolean longDuration) {
        // Checked before any thread switch, so nothing is posted for an empty message.
        if (TextUtils.isEmpty(message)) return;
        final int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The application context means the toast depends on no activity, even when a posted
        // runnable runs later.
        Runnable show = () -> Toast.makeText(UtilsApp.getApp(), message, duration).show();
        // On the main thread the toast shows at once; elsewhere it shows when the main looper runs
        // the posted runnable, after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }

    public static void showToast(int resId, boolean longDuration) {
        // The string is read on the calling thread; only the showing moves to the main thread.
        showToast(ResourceUtils.getString(resId), longDuration);
    }

    public static void showToast(CharSequence message) {
        showToast(message, false);
    }

    public static void showToast(int resId) {
        showToast(resId, false);
    }

    public static void showToast(CharSequence message, boolean longDuration, int mask, Object unused) {
        // The caller's flag counts only while bit 2 of the mask is clear. Mask 2 with true gives a
        // short toast; mask 0 with true gives a long one.
        showToast(message, (mask & 2) == 0 && longDuration);
    }

    public static void showToast(int resId, boolean longDuration, int mask, Object unused) {
        showToast(resId, (mask & 2) == 0 && longDuration);
    }

    public static void showToast$default(CharSequence message, boolean longDuration, int mask, Object unused) {
        // Same decoding as the four-argument form it calls.
        showToast(message, longDuration, mask, unused);
    }

    // Plain message forms
    public static void show(CharSequence message) { showToast(message); }
    public static void show(int resId) { showToast(resId); }
    public static void show(CharSequence message, boolean longDuration) { showToast(message, longDuration); }
    public static void show(int resId, boolean longDuration) { showToast(resId, longDuration); }
    /**
     * Mask forms pass mask and flag on unchanged, so the bit-2 rule applies to them as well.
     */
    public static void show(CharSequence message, boolean longDuration, int mask, Object unused) { showToast(message, longDuration, mask, unused); }
    public static void show(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
    public static void show$default(CharSequence message, boolean longDuration, int mask, Object unused) { showToast(message, longDuration, mask, unused); }
    public static void showMessage(CharSequence message) { showToast(message); }
    public static void showMessage(int resId) { showToast(resId); }
    public static void showText(CharSequence message) { showToast(message); }
    public static void showToastMessage(CharSequence message) { showToast(message); }
    public static void showToastText(CharSequence message) { showToast(message); }
    public static void toast(CharSequence message) { showToast(message); }
    public static void toastText(CharSequence message) { showToast(message); }
    public static void showRes(int resId) { showToast(resId); }
    public static void showResId(int resId) { showToast(resId); }
    public static void showResMessage(int resId) { showToast(resId); }
    public static void showResToast(int resId) { showToast(resId); }
    public static void showToastRes(int resId) { showToast(resId); }
    public static void showToastResource(int resId) { showToast(resId); }
    public static void toastRes(int resId) { showToast(resId); }

    // Short and long
    public static void showShort(CharSequence message) { showToast(message, false); }
    public static void showShort(int resId) { showToast(resId, false); }
    /**
     * The flag passes through as given, so true gives a long toast here too.
     */
    public static void showShort(int resId, boolean longDuration) { showToast(resId, longDuration); }
    public static void showShortRes(int resId) { showToast(resId, false); }
    /**
     * The long forms fix the flag to true.
     */
    public static void showLong(CharSequence message) { showToast(message, true); }
    public static void showLong(int resId) { showToast(resId, true); }
    public static void showLongToast(CharSequence message) { showToast(message, true); }

    // Outcomes: success, warning, error and failure read the same, as a toast
    public static void showSuccess(CharSequence message) { showToast(message); }
    /**
     * Every outcome form shows the same plain toast; nothing in the call sets an icon or colour.
     */
    public static void showSuccess(int resId) { showToast(resId); }
    public static void showSuccessRes(int resId) { showToast(resId); }
    public static void showSuccessToast(int resId) { showToast(resId); }
    /**
     * Mask forms for outcomes decode bit 2 as showToast does.
     */
    public static void showSuccess$default(CharSequence message, boolean longDuration, int mask, Object unused) { showToast(message, longDuration, mask, unused); }
    public static void showSuccess$default(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
    public static void showWarning(CharSequence message) { showToast(message); }
    public static void showWarning(int resId) { showToast(resId); }
    public static void showWarningToast$default(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
    public static void showError(CharSequence message) { showToast(message); }
    public static void showError(int resId) { showToast(resId); }
    /**
     * This four-argument form takes a mask just like the $default forms.
     */
    public static void showError(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
    public static void showError$default(CharSequence message, boolean longDuration, int mask, Object unused) { showToast(message, longDuration, mask, unused); }
    public static void showError$default(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
    public static void showErrorRes(int resId) { showToast(resId); }
    public static void showErrorToast(CharSequence message) { showToast(message); }
    public static void showErrorToast(int resId) { showToast(resId); }
    /**
     * Failure has only a mask form, so a caller passing mask 2 gets a short toast whatever the
     * flag says.
     */
    public static void showFailure$default(int resId, boolean longDuration, int mask, Object unused) { showToast(resId, longDuration, mask, unused); }
}
