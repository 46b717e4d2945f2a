/*
 * Implements the lock screen callbacks that LockActivity calls through its u2be_2 interface,
 * answering configuration queries and running unlock checks. Password storage, hashing, dialogs
 * and the freeze state are all delegated to AppLockManager. Biometric unlock goes through androidx
 * BiometricPrompt, and fingerprint unlock goes through a FingerprintIdentify session. Unlock
 * attempts report through the passed u2bc_2 callback, with ʼ for success and ʻ for a rejected
 * attempt. The method י must run first, because it stores the BiometricManager and the interaction
 * object that the availability checks and the dialog callbacks read.
 */
package app.drarerio;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import app.config.AppLockManager;
import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import logging.LogUtils;
import utils.ScreenUtils;

import me.drarebex.leafnote.R;
import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.uix.pages.lock.LockActivity;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class CommonLockPageStrategy implements LockActivity.u2be_2 {
    /**
     * Null until י stores it, which is why ᵎ and ʿ check it before calling it from their dialog
     * callbacks.
     */
    public LockActivity.u2bf_2 interaction;
    /**
     * Replaced by each call to ˆ and read by ﹳ, which cancels only the most recent session.
     */
    public FingerprintIdentify fingerprintIdentify;
    /**
     * Reassigned by both ʽ and ᵔ, so ˉ cancels only whichever prompt was created last.
     */
    public BiometricPrompt biometricPrompt;
    /**
     * Set by י; until then ˈ and ˎ return false instead of dereferencing null.
     */
    public BiometricManager biometricManager;

    /**
     * Starts at zero and only ˏ changes it, by incrementing; nothing in this class resets it.
     */
    public int attempts;

    @Override
    public LockActivity.u2c9_2 ⁱ() {
        return LockActivity.u2c9_2.PIN_CODE;
    }

    @Override
    public LockActivity.u2c8_2 ʻ() {
        TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
        builder.withColor(-1);
        builder.withSize(20);
        builder.withTypeFace(Typeface.BOLD);
        TextStyleBean textStyle = builder.build();
        return new LockActivity.u2c8_2(
                R.drawable.lock_page_logo,
                textStyle,
                null,
                0,
                0,
                0,
                0,
                null,
                0xFF19A483,
                252,
                null);
    }

    @Override
    public void ʼ(AppCompatImageView iv, Object object) {
        // Glide.with(iv) ties the request to the view's lifecycle, and object can be any model
        // Glide accepts, such as a URL, file or resource id.
        Glide.with(iv).load(object).into(iv);
    }

    @Override
    public void ˋ(LockActivity activity) {
        LockActivity.u2be_2.u2bb_2.ᐧ(this, activity);
    }

    @Override
    public void ʽ(LockActivity activity, LockActivity.u2bc_2 authenticationCallback) {
        // Allows a weak biometric or the device PIN, pattern or password; androidx rejects
        // negative button text when DEVICE_CREDENTIAL is allowed, so none is set here, unlike in
        // ᵔ.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(ResourceUtils.getString(R.string.biometric_prompt_title))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .setConfirmationRequired(true)
                .build();
        // The main executor makes every callback below run on the UI thread.
        biometricPrompt = new BiometricPrompt(activity, androidx.core.content.ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                authenticationCallback.ʼ();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors, including the user cancelling the prompt, are only logged, and neither
                // method of authenticationCallback is called.
                LogUtils.log("Auth error: code[" + errorCode + "], err[" + errString + "]");
            }

            @Override
            public void onAuthenticationFailed() {
                // BiometricPrompt calls this for each rejected biometric while the prompt stays
                // open, so ʻ can fire several times in one session.
                authenticationCallback.ʻ();
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    public void ᵎ(LockActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The lambdas return null to satisfy a Kotlin Unit return type; the first turns off the
        // light status bar, and the second passes control to interaction when it is set.
        AppLockManager.showSecurityQuestionAnswerDialog(fragmentManager,
                () -> {
                    ScreenUtils.setLightStatusBar(activity, false);
                    return null;
                },
                () -> {
                    if (interaction != null) {
                        interaction.ʻ();
                    }
                    return null;
                });
    }

    @Override
    public boolean ˈ() {
        // True only when י has run, a weak biometric is enrolled and usable, and biometrics are
        // enabled in AppLockManager; with no enrolled fingerprint, canAuthenticate returns
        // BIOMETRIC_ERROR_NONE_ENROLLED and so this gives false.
        return (biometricManager != null) && (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS)
                && AppLockManager.isBiometricEnabled();
    }

    @Override
    public boolean ˎ() {
        // Unlike ˈ, this ignores the app setting and also succeeds when only a device credential
        // is set up.
        return (biometricManager != null) && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    @Override
    public void ᵔ(LockActivity activity, LockActivity.u2bc_2 authenticationCallback) {
        // Biometric-only prompt; androidx requires negative button text in this case, and build()
        // throws without it.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(ResourceUtils.getString(R.string.biometric_prompt_title))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setConfirmationRequired(true)
                .setNegativeButtonText(ResourceUtils.getString(R.string.biometric_prompt_button))
                .build();
        biometricPrompt = new BiometricPrompt(activity, androidx.core.content.ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                authenticationCallback.ʼ();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                LogUtils.log("Auth error: code[" + errorCode + "], err[" + errString + "]");
            }

            @Override
            public void onAuthenticationFailed() {
                authenticationCallback.ʻ();
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    @Override
    public boolean ʾ() {
        return AppLockManager.isCriticalFrozen();
    }

    @Override
    public void ᵢ(LockActivity activity, LockActivity.u2bc_2 authenticationCallback) {
        LockActivity.u2be_2.u2bb_2.ʼ(this, activity, authenticationCallback);
    }

    @Override
    public void ʿ(LockActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Only the confirm path is given a callback, and it hands control to interaction when set.
        AppLockManager.showCancelDialog(fragmentManager,
                () -> {
                    if (interaction != null) {
                        interaction.ʻ();
                    }
                    return null;
                });
    }

    @Override
    public int ˑ() {
        return 5;
    }

    @Override
    public int ˏ() {
        // Pre-increment returns the new count, so the first call gives 1, the second 2, and so on.
        return ++attempts;
    }

    @Override
    public void ˉ() {
        // Null before ʽ or ᵔ has run; cancelling an open prompt can trigger onAuthenticationError,
        // which is only logged.
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }
    }

    @Override
    public void ᐧ(String newPassword) {
        AppLockManager.setPassword(newPassword);
    }

    @Override
    public String ᴵ(String password) {
        // Pure delegation; ᐧ, ᴵ and ـ keep no password state in this class.
        return AppLockManager.hashPassword(password);
    }

    @Override
    public String ـ() {
        return AppLockManager.getPassword();
    }

    @Override
    public boolean ˊ() {
        return AppLockManager.isSecurityConfigured();
    }

    @Override
    public void ﹳ(LockActivity activity) {
        // The shared helper runs first, then any fingerprint session started by ˆ is stopped; the
        // null check covers ˆ never having run.
        LockActivity.u2be_2.u2bb_2.י(this, activity);
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    @Override
    public void ˆ(LockActivity activity, LockActivity.u2bc_2 authenticationCallback) {
        // The shared helper runs whether or not fingerprint hardware exists.
        LockActivity.u2be_2.u2bb_2.ʻ(this, activity, authenticationCallback);

        // A new session is created on every call, and any previous one is not cancelled here.
        fingerprintIdentify = new FingerprintIdentify(activity);
        fingerprintIdentify.setSupportAndroidL(true);
        fingerprintIdentify.setExceptionListener(throwable -> {
            throwable.printStackTrace();
            LogUtils.log("meet fingerprint identify exception");
            throwable.printStackTrace();
        });
        fingerprintIdentify.init();
        // Identification starts only when hardware exists, a fingerprint is enrolled and the
        // feature is enabled; otherwise this method never calls authenticationCallback.
        if (fingerprintIdentify.isHardwareEnable() && fingerprintIdentify.isRegisteredFingerprint() && fingerprintIdentify.isFingerprintEnable()) {
            fingerprintIdentify.startIdentify(5, new BaseFingerprint.IdentifyListener() {
                @Override
                public void onNotMatch(int times) {
                    // The library's times count is substituted into the resource format string.
                    String content = String.format(ResourceUtils.getString(R.string.fingerprint_attempts_left), times);
                    ToastHelper.showToast(content, false, 2, null);
                }

                @Override
                public void onFailed(boolean forDeletingAccount) {
                    // Both this and onStartFailedByDeviceLocked map to the failure callback.
                    authenticationCallback.ʻ();
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    authenticationCallback.ʻ();
                }

                @Override
                public void onSucceed() {
                    // The only path in this listener that reaches ʼ.
                    authenticationCallback.ʼ();
                }
            });
        }
    }

    @Override
    public void י(LockActivity activity, LockActivity.u2bf_2 interaction) {
        // Storing the manager here is what lets ˈ and ˎ return true later.
        biometricManager = BiometricManager.from(activity);
        this.interaction = interaction;
    }

    @Override
    public void ٴ(LockActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        AppLockManager.showCriticalFreezeTip(fragmentManager);
    }
}
