// Stand-in for the FingerprintIdentify library (not served by the registry): the called members
// only, on the platform's FingerprintManager. Where the device has no fingerprint hardware (as
// under Robolectric) the checks answer false and nothing starts.
package com.wei.android.lib.fingerprintidentify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
@SuppressLint("MissingPermission")
public class FingerprintIdentify {

    private final Context context;
    private FingerprintManager manager;
    private BaseFingerprint.ExceptionListener exceptionListener;
    private CancellationSignal cancellation;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    /** Android L has no fingerprint API; the flag changes nothing here. */
    public void setSupportAndroidL(boolean support) {
    }

    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public void init() {
        try {
            if (Build.VERSION.SDK_INT >= 23
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                manager = context.getSystemService(FingerprintManager.class);
            }
        } catch (Throwable t) {
            manager = null;
            if (exceptionListener != null) exceptionListener.onCatchException(t);
        }
    }

    public boolean isHardwareEnable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (Throwable t) {
            if (exceptionListener != null) exceptionListener.onCatchException(t);
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (Throwable t) {
            if (exceptionListener != null) exceptionListener.onCatchException(t);
            return false;
        }
    }

    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    /** Listens for up to [maxAvailableTimes] touches; each mismatch reports the touches left. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (!isFingerprintEnable()) return;
        cancelIdentify();
        cancellation = new CancellationSignal();
        final CancellationSignal signal = cancellation;
        final int[] left = {maxAvailableTimes};
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                left[0]--;
                if (left[0] > 0) {
                    listener.onNotMatch(left[0]);
                } else {
                    // Once the count runs out, the stub cancels the request itself; the isCanceled
                    // check in onAuthenticationError then drops any error that follows that
                    // cancel, so the listener hears onFailed only once.
                    signal.cancel();
                    listener.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled()) return;
                // Only FINGERPRINT_ERROR_LOCKOUT maps to onStartFailedByDeviceLocked, even in the
                // middle of identifying. Every other error gives onFailed(false), so this stub
                // never passes true to onFailed.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    listener.onStartFailedByDeviceLocked();
                } else {
                    listener.onFailed(false);
                }
            }
        }, null);
    }

    public void cancelIdentify() {
        if (cancellation != null && !cancellation.isCanceled()) cancellation.cancel();
        cancellation = null;
    }
}
