/*
 * Keeps the app-lock settings in the KV store and builds the dialogs around the lock: freeze tips,
 * a time-limited override code, and setting up or answering a security question. Each stored
 * setting lives under a key computed lazily from a fixed name through CryptoUtils.hashWithKey, and
 * the static helpers reach those keys through INSTANCE. Security answers go through hashPassword
 * both when saved and when checked, so the two sides must keep using it alike. Two separate
 * timestamps, plain and critical, each open a 24-hour freeze window, while the locked flag lives
 * only in memory.
 */
package app.config;

import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.leafnote.theme.ThemeUtils;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;
import me.drarebex.utils.store.KV;

import app.background.BackgroundKt;
import app.blur.MenuDialog;
import app.blur.MenuDialogKt;
import app.common2.GlobalCustomKt;
import app.common2.DateFormatStyle;
import app.dialog.DialogAction;
import app.dialog2.SecurityQuestionDialog;
import app.extensions.CryptoUtils;
import app.extensions.ResourceUtils;
import app.extensions.TimeUtils;
import app.extensions.ToastHelper;
import app.drarerio.DialogKt;
import app.drarerio.DialogKtxKt;
import app.drarerio.DialogStyle;
import widget.InputView;
import widget.TextInputView;

public final class AppLockManager {
    /**
     * Equals the 86400000 ms (24 × 3,600,000) window of the freeze checks below, though those
     * checks use the literal rather than this field.
     */
    public static final int freezeHours = 24;
    /**
     * Held only in this static field and never written to KV, so it starts false in every new
     * process.
     */
    public static boolean appLocked = false;

    /**
     * Also the key that hashPassword hands to CryptoUtils.hashWithKey; the key providers pass the
     * same "app-lock" literal.
     */
    @NotNull
    public static final String prefsName = "app-lock";

    @NotNull
    public static final AppLockManager INSTANCE = new AppLockManager();

    /**
     * Each Lazy runs its provider once on the first getValue and returns the cached string
     * afterwards; the getters at the bottom read them.
     */
    @NotNull
    public static final Lazy enabledKey$delegate = LazyKt.lazy(EnabledKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy passwordKey$delegate = LazyKt.lazy(PasswordKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy biometricKey$delegate = LazyKt.lazy(BiometricKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy securityQuestionKey$delegate = LazyKt.lazy(SecurityQuestionKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy securityAnswerKey$delegate = LazyKt.lazy(SecurityAnswerKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy criticalFreezeTimeKey$delegate = LazyKt.lazy(CriticalFreezeTimeKeyProvider.INSTANCE);

    @NotNull
    public static final Lazy freezeTimeKey$delegate = LazyKt.lazy(FreezeTimeKeyProvider.INSTANCE);

    /**
     * Kotlin default-argument bridge: bit 2 of the mask means the caller left out the second
     * argument, so the no-op EmptyActionOne stands in for it.
     */
    public static void showFreezeTip$default(FragmentManager fragmentManager, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            function0 = EmptyActionOne.INSTANCE;
        }
        showFreezeTip(fragmentManager, function0);
    }

    /**
     * Same bridge for the override-code dialog; a missing onChecked becomes EmptyActionTwo.
     */
    public static void showGodModeDialog$default(FragmentManager fragmentManager, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            function0 = EmptyActionTwo.INSTANCE;
        }
        showGodModeDialog(fragmentManager, function0);
    }

    /**
     * Bit 2 marks onDismiss as missing and bit 4 onAnswered; each missing one is replaced by its
     * own no-op.
     */
    public static void showSecurityQuestionAnswerDialog$default(FragmentManager fragmentManager, Function0 function0, Function0 function02, int i, Object obj) {
        if ((i & 2) != 0) {
            function0 = EmptyActionThree.INSTANCE;
        }
        if ((i & 4) != 0) {
            function02 = EmptyActionFour.INSTANCE;
        }
        showSecurityQuestionAnswerDialog(fragmentManager, function0, function02);
    }

    /**
     * Returns the storage key for the question, not the question text; callers pass it on to KV
     * themselves.
     */
    public static final String readSecurityQuestion(AppLockManager appLockManager) {
        return appLockManager.getSecurityQuestionKey();
    }

    public static final String readSecurityAnswer(AppLockManager appLockManager) {
        return appLockManager.getSecurityAnswerKey();
    }

    /**
     * Returns the value exactly as setPassword stored it; the not-null check throws if KV yields
     * null instead of a string.
     */
    @JvmStatic
    @NotNull
    public static final String getPassword() {
        String savedPassword = KV.get().getString(INSTANCE.getPasswordKey());
        Intrinsics.checkNotNullExpressionValue(savedPassword, "getString(...)");
        return savedPassword;
    }

    @JvmStatic
    public static final boolean hasPassword() {
        // An empty stored value counts as no password set.
        return !TextUtils.isEmpty(getPassword());
    }

    /**
     * The result is what the setup dialog stores and the answer dialog compares, so changing how
     * it is computed makes every saved answer stop matching.
     */
    @JvmStatic
    @NotNull
    public static final String hashPassword(@NotNull String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        return CryptoUtils.hashWithKey(password, prefsName);
    }

    @JvmStatic
    public static final boolean isLockEnabled() {
        return KV.get().getBoolean(INSTANCE.getEnabledKey());
    }

    @JvmStatic
    public static final boolean isAppLocked() {
        return appLocked;
    }

    @JvmStatic
    public static final boolean isBiometricEnabled() {
        return KV.get().getBoolean(INSTANCE.getBiometricKey());
    }

    /**
     * Frozen while fewer than 86400000 ms have passed since recordFreezeTime; with nothing
     * recorded the default 0 puts the window's end in 1970, so it returns false. While frozen it
     * also shows a toast, so it is not a silent query.
     */
    @JvmStatic
    public static final boolean isFrozen() {
        long freezeTime = KV.get().getLong(INSTANCE.getFreezeTimeKey(), 0L);
        long currentTime = System.currentTimeMillis();
        boolean isFrozen = currentTime < 86400000 + freezeTime;
        if (isFrozen) {
            // Hours left, rounded up: frozen 10.5 h ago leaves 13.5 h = 48,600,000 ms, divided by
            // 3,600,000 gives 13.5, and ceil makes it 14 in the toast.
            float hours = (float) (((freezeTime + 86400000) - System.currentTimeMillis()) * 1.0f);
            int leftHours = (int) ((float) Math.ceil(hours / 3600000));
            ToastHelper.showToast(ResourceUtils.formatString(R.string.stringIdFrozenToast, Integer.valueOf(leftHours)), false, 2, null);
        }
        return isFrozen;
    }

    /**
     * Same check and toast as isFrozen, but against the separate timestamp written by
     * recordCriticalFreezeTime.
     */
    @JvmStatic
    public static final boolean isCriticalFrozen() {
        long freezeTime = KV.get().getLong(INSTANCE.getCriticalFreezeTimeKey(), 0L);
        long currentTime = System.currentTimeMillis();
        boolean isFrozen = currentTime < 86400000 + freezeTime;
        if (isFrozen) {
            float hours = (float) (((freezeTime + 86400000) - System.currentTimeMillis()) * 1.0f);
            int leftHours = (int) ((float) Math.ceil(hours / 3600000));
            ToastHelper.showToast(ResourceUtils.formatString(R.string.stringIdFrozenToast, Integer.valueOf(leftHours)), false, 2, null);
        }
        return isFrozen;
    }

    @JvmStatic
    public static final boolean isSecurityConfigured() {
        // Configured only when both question and answer are non-empty; TextUtils.isEmpty treats
        // null as empty.
        KV kv = KV.get();
        AppLockManager appLockManager = INSTANCE;
        String question = kv.getString(appLockManager.getSecurityQuestionKey());
        String answer = KV.get().getString(appLockManager.getSecurityAnswerKey());
        return (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) ? false : true;
    }

    @JvmStatic
    public static final void recordCriticalFreezeTime() {
        // Opens a fresh 24-hour critical freeze from now; calling it again restarts the window.
        KV.get().put(INSTANCE.getCriticalFreezeTimeKey(), System.currentTimeMillis());
    }

    @JvmStatic
    public static final void recordFreezeTime() {
        // Opens the plain freeze window that isFrozen and showFreezeTip read.
        KV.get().put(INSTANCE.getFreezeTimeKey(), System.currentTimeMillis());
    }

    @JvmStatic
    public static final void setAppLocked(boolean locked) {
        appLocked = locked;
    }

    @JvmStatic
    public static final void setBiometricEnabled(boolean enabled) {
        KV.get().put(INSTANCE.getBiometricKey(), enabled);
    }

    @JvmStatic
    public static final void setLockEnabled(boolean enabled) {
        KV.get().put(INSTANCE.getEnabledKey(), enabled);
    }

    @JvmStatic
    public static final void setPassword(@NotNull String encryptedPassword) {
        Intrinsics.checkNotNullParameter(encryptedPassword, "encryptedPassword");
        // Stores the string unchanged; any hashing is up to the caller.
        KV.get().put(INSTANCE.getPasswordKey(), encryptedPassword);
    }

    /**
     * Shows the critical freeze's hours left with the same ceil rounding as isCriticalFrozen, but
     * it does not check that a freeze is active, so once the window has passed the number shown
     * can be zero or below.
     */
    @JvmStatic
    public static final void showCriticalFreezeTip(@NotNull FragmentManager fm) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        long freezeTime = KV.get().getLong(INSTANCE.getCriticalFreezeTimeKey(), 0L);
        float hours = (float) (((freezeTime + 86400000) - System.currentTimeMillis()) * 1.0f);
        int leftHours = (int) ((float) Math.ceil(hours / 3600000));
        DialogKt.showWarnDialog$default(null, ResourceUtils.formatString(R.string.stringIdFreezeTipMessage, Integer.valueOf(leftHours)), null, null, 0, null, null, null, null, null, null, 2045, null).show(fm, "freeze-tip-dialog");
    }

    /**
     * Same hours-left warning for the plain freeze, and runs onDismiss when the warning closes.
     */
    @JvmStatic
    public static final void showFreezeTip(@NotNull FragmentManager fm, @NotNull final Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        long freezeTime = KV.get().getLong(INSTANCE.getFreezeTimeKey(), 0L);
        float hours = (float) (((freezeTime + 86400000) - System.currentTimeMillis()) * 1.0f);
        int leftHours = (int) ((float) Math.ceil(hours / 3600000));
        // Kotlin default-argument call: next to showCriticalFreezeTip's 2045, the mask 1917 clears
        // bit 128, so the callback given in that slot is used instead of its default.
        DialogKt.showWarnDialog$default(null, ResourceUtils.formatString(R.string.stringIdFreezeTipMessage, Integer.valueOf(leftHours)), null, null, 0, null, null, new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                onDialogDismiss(menuDialog);
                return Unit.INSTANCE;
            }

            // Relays the warning dialog's dismissal to the caller's onDismiss.
            public final void onDialogDismiss(@Nullable MenuDialog menuDialog) {
                onDismiss.invoke();
            }
        }, null, null, null, 1917, null).show(fm, "freeze-tip-dialog");
    }

    /**
     * Accepts a one-off override code typed by the user and runs onChecked only when the code
     * passes; valid or not, every path closes the dialog.
     */
    @JvmStatic
    public static final void showGodModeDialog(@NotNull final FragmentManager fm, @NotNull final Function0<Unit> onChecked) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(onChecked, "onChecked");
        ThemeUtils mThemeUtils = ThemeUtils.Companion.getInstance();
        ThemeStyle titleTheme = mThemeUtils.getTheme();
        // Captured once when the dialog is built, so the 300-second window in onClick counts from
        // opening the dialog, not from the click.
        final long currentSeconds = System.currentTimeMillis() / 1000;
        ThemeUtils mThemeUtils2 = ThemeUtils.Companion.getInstance();
        ThemeStyle theme = mThemeUtils2.getTheme();
        DialogStyle dialogStyle = DialogStyle.INSTANCE;
        int dialogStyleId = dialogStyle.getLockState(false);
        MenuDialog.NoteDialogBuilder dialogBuilder = new MenuDialog.NoteDialogBuilder();
        dialogBuilder.setDarkTheme(theme.isDarkTheme());
        // The background blends the theme background with MenuDialog's default color, as in the
        // other lock dialogs.
        dialogBuilder.setBackgroundColor(BackgroundKt.blendBackground(theme.getBackgroundColor(), MenuDialog.DialogColor.INSTANCE.getDefault()));
        dialogBuilder.setStyle(dialogStyleId);
        DialogKtxKt.setTitle(dialogBuilder, "God Mode ☠️", Gravity.CENTER, null);
        DialogKtxKt.setEditor(dialogBuilder, null, null, "", null, null, "", true, 2, 100, false, new Function1<TextInputView.Builder, Unit>() {
            @Override
            public Unit invoke(TextInputView.Builder editor) {
                setupEditor(editor);
                return Unit.INSTANCE;
            }

            public final void setupEditor(@NotNull TextInputView.Builder useEditor) {
                Intrinsics.checkNotNullParameter(useEditor, "$this$useEditor");
                // Shows the current date-time followed by the epoch seconds in parentheses, taken
                // when the editor is set up.
                useEditor.setText(GlobalCustomKt.formatDate(new Date(TimeUtils.now()), DateFormatStyle.DATE_TIME, null, false) + " (" + currentSeconds + ")");
                // Uses the theme fetched before the builder for the 14sp secondary text color.
                final ThemeStyle themeStyle = titleTheme;
                TextStyleBeanBuilder textStyleBeanBuilder = new TextStyleBeanBuilder();
                textStyleBeanBuilder.withSize(14.0f);
                textStyleBeanBuilder.withColor(themeStyle.getTextColorSecondary());
                useEditor.setTextStyle(textStyleBeanBuilder.build());
            }
        });
        setDefaultButtons(dialogBuilder, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction dialogAction, InputView inputView) {
                onClick(menuDialog, dialogAction, inputView);
                return Unit.INSTANCE;
            }

            public final void onClick(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
                TextInputView textInputView = inputView instanceof TextInputView ? (TextInputView) inputView : null;
                // Upper-cased with Locale.ROOT so the match ignores case on any device language;
                // with no TextInputView, String.valueOf gives "null", which is too short and is
                // dismissed.
                String inputCode = String.valueOf(textInputView != null ? textInputView.getEditable() : null).toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(inputCode, "toUpperCase(...)");
                String trim = StringsKt.trim((CharSequence) inputCode).toString();
                // Needs more than 20 characters so that at least 11 remain, leaving a non-empty
                // prefix once the 10-character timestamp is taken off.
                if (TextUtils.isEmpty(trim) || trim.length() <= 20) {
                    MenuDialogKt.dismissDialog(menuDialog);
                    return;
                }
                // The last 10 characters are a timestamp in seconds, the rest must match its hash.
                String substring = trim.substring(trim.length() - 10);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                // A tail that is not a number gives null and closes the dialog.
                Long longTime = StringsKt.toLongOrNull(substring);
                if (longTime == null) {
                    MenuDialogKt.dismissDialog(menuDialog);
                    return;
                }
                // Example with currentSeconds = 5000: tail 0000004700 gives 4700 + 300 = 5000, not
                // less, so it passes; tail 0000004699 is rejected.
                if (longTime.longValue() + 300 < currentSeconds) {
                    MenuDialogKt.dismissDialog(menuDialog);
                    return;
                }
                String substring2 = trim.substring(0, trim.length() - 10);
                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                // The expected prefix is the upper-cased hashText of a fixed string joined with
                // the ten timestamp characters exactly as typed.
                String exceptedPart = CryptoUtils.hashText("biubiubiu=>" + substring);
                String exceptedPartUpper = exceptedPart.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(exceptedPartUpper, "toUpperCase(...)");
                // A mismatch only closes the dialog, with no message.
                if (Intrinsics.areEqual(substring2, exceptedPartUpper)) {
                    onChecked.invoke();
                }
                MenuDialogKt.dismissDialog(menuDialog);
            }
        });
        dialogBuilder.build().show(fm, "god-mode-dialog");
    }

    /**
     * Shows the stored question and checks the typed answer; an empty or wrong answer leaves the
     * dialog open and shows a toast.
     */
    @JvmStatic
    public static final void showSecurityQuestionAnswerDialog(@NotNull FragmentManager fm, @NotNull final Function0<Unit> onDismiss, @NotNull final Function0<Unit> onAnswered) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onAnswered, "onAnswered");
        String question = KV.get().getString(INSTANCE.getSecurityQuestionKey());
        // A missing question is formatted as an empty string instead of failing.
        if (question == null) {
            question = "";
        }
        final String mQuestion = question;
        ThemeUtils mThemeUtils = ThemeUtils.Companion.getInstance();
        ThemeStyle theme = mThemeUtils.getTheme();
        DialogStyle dialogStyle = DialogStyle.INSTANCE;
        int dialogStyleId = dialogStyle.getLockState(false);
        MenuDialog.NoteDialogBuilder dialogBuilder = new MenuDialog.NoteDialogBuilder();
        dialogBuilder.setDarkTheme(theme.isDarkTheme());
        dialogBuilder.setBackgroundColor(BackgroundKt.blendBackground(theme.getBackgroundColor(), MenuDialog.DialogColor.INSTANCE.getDefault()));
        dialogBuilder.setStyle(dialogStyleId);
        DialogKtxKt.setTitle(dialogBuilder, R.string.stringIdSecurityQuestionTitle, Gravity.CENTER, null);
        String string = ResourceUtils.getString(R.string.stringIdSecurityAnswerPrompt);
        Integer numMax = 500;
        DialogKtxKt.setEditor(dialogBuilder, null, null, string, null, null, "", true, 1, numMax, false, new Function1<TextInputView.Builder, Unit>() {
            @Override
            public Unit invoke(TextInputView.Builder editor) {
                setupEditor(editor);
                return Unit.INSTANCE;
            }

            public final void setupEditor(@NotNull TextInputView.Builder useEditor) {
                Intrinsics.checkNotNullParameter(useEditor, "$this$useEditor");
                ThemeUtils mThemeUtils2 = ThemeUtils.Companion.getInstance();
                ThemeStyle theme2 = mThemeUtils2.getTheme();
                // The editor text is the question placed into
                // R.string.stringIdSecurityQuestionFormat, in smaller 12sp secondary-colored type.
                useEditor.setText(ResourceUtils.formatString(R.string.stringIdSecurityQuestionFormat, mQuestion));
                TextStyleBeanBuilder textStyleBeanBuilder = new TextStyleBeanBuilder();
                textStyleBeanBuilder.withSize(12.0f);
                textStyleBeanBuilder.withColor(theme2.getTextColorSecondary());
                useEditor.setTextStyle(textStyleBeanBuilder.build());
            }
        });
        setDefaultButtons(dialogBuilder, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction dialogAction, InputView inputView) {
                onClick(menuDialog, dialogAction, inputView);
                return Unit.INSTANCE;
            }

            public final void onClick(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
                Editable editableText;
                TextInputView textInputView = inputView instanceof TextInputView ? (TextInputView) inputView : null;
                // Null when the view is not a TextInputView or has no editable text.
                String str = (textInputView == null || (editableText = textInputView.getEditable()) == null) ? null : editableText.toString();
                if (TextUtils.isEmpty(str)) {
                    ToastHelper.showWarningToast$default(R.string.stringIdFieldEmpty, false, 2, null);
                    return;
                }
                // The typed answer is hashed as entered, with no trim or case folding here, so it
                // has to match what was saved character for character.
                String savedAnswer = AppLockManager.hashPassword(str == null ? "" : str);
                String originAnswer = KV.get().getString(AppLockManager.readSecurityAnswer(AppLockManager.INSTANCE));
                // Compares against the hash saved by showSecurityQuestionSetupDialog; a mismatch
                // keeps the dialog open for another try.
                if (!TextUtils.equals(originAnswer, savedAnswer)) {
                    ToastHelper.showToast(R.string.stringIdAnswerWrong, false, 2, null);
                } else {
                    // onAnswered runs before the dialog is dismissed.
                    onAnswered.invoke();
                    MenuDialogKt.dismissDialog(menuDialog);
                }
            }
        });
        // onDismiss is tied to the dialog's dismissal rather than to a button, so it is separate
        // from onAnswered.
        dialogBuilder.setOnDismiss(new Function1<MenuDialog, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog) {
                onDialogDismiss(menuDialog);
                return Unit.INSTANCE;
            }

            public final void onDialogDismiss(@NotNull MenuDialog it) {
                Intrinsics.checkNotNullParameter(it, "it");
                onDismiss.invoke();
            }
        });
        dialogBuilder.build().show(fm, "answer-question-dialog");
    }

    /**
     * Collects a question and answer from SecurityQuestionDialog and saves them, overwriting any
     * earlier pair.
     */
    @JvmStatic
    public static final void showSecurityQuestionSetupDialog(@NotNull FragmentManager fm, @NotNull final Function0<Unit> onAdded) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(onAdded, "onAdded");
        ThemeUtils mThemeUtils = ThemeUtils.Companion.getInstance();
        ThemeStyle theme = mThemeUtils.getTheme();
        DialogStyle dialogStyle = DialogStyle.INSTANCE;
        int dialogStyleId = dialogStyle.getLockState(false);
        MenuDialog.NoteDialogBuilder dialogBuilder = new MenuDialog.NoteDialogBuilder();
        dialogBuilder.setDarkTheme(theme.isDarkTheme());
        dialogBuilder.setBackgroundColor(BackgroundKt.blendBackground(theme.getBackgroundColor(), MenuDialog.DialogColor.INSTANCE.getDefault()));
        dialogBuilder.setStyle(dialogStyleId);
        DialogKtxKt.setTitle(dialogBuilder, R.string.stringIdSecurityQuestionTitle, Gravity.CENTER, null);
        dialogBuilder.setCustomView(new SecurityQuestionDialog());
        setDefaultButtons(dialogBuilder, new Function3<MenuDialog, DialogAction, InputView, Unit>() {
            @Override
            public Unit invoke(MenuDialog menuDialog, DialogAction dialogAction, InputView inputView) {
                onClick(menuDialog, dialogAction, inputView);
                return Unit.INSTANCE;
            }

            public final void onClick(@Nullable MenuDialog menuDialog, @Nullable DialogAction dialogAction, @Nullable InputView inputView) {
                // Both values are null unless the input view is the SecurityQuestionDialog set as
                // the custom view.
                String value1 = (inputView instanceof SecurityQuestionDialog ? (SecurityQuestionDialog) inputView : null) != null ? ((SecurityQuestionDialog) inputView).getQuestion() : null;
                String value2 = (inputView instanceof SecurityQuestionDialog ? (SecurityQuestionDialog) inputView : null) != null ? ((SecurityQuestionDialog) inputView).getAnswer() : null;
                // The question is checked first, each field with its own toast, and nothing is
                // saved until both are non-empty.
                if (TextUtils.isEmpty(value1)) {
                    ToastHelper.showToast(R.string.stringIdFirstFieldEmpty, false, 2, null);
                    return;
                }
                if (TextUtils.isEmpty(value2)) {
                    ToastHelper.showToast(R.string.stringIdFieldEmpty, false, 2, null);
                    return;
                }
                if (value2 == null) {
                    value2 = "";
                }
                // Only the answer is hashed; the question stays plain text so the answer dialog
                // can show it.
                String realValue2 = AppLockManager.hashPassword(value2);
                KV.get().put(AppLockManager.readSecurityQuestion(AppLockManager.INSTANCE), value1);
                KV.get().put(AppLockManager.readSecurityAnswer(AppLockManager.INSTANCE), realValue2);
                // onAdded runs after both writes and before the dialog closes.
                onAdded.invoke();
                MenuDialogKt.dismissDialog(menuDialog);
            }
        });
        dialogBuilder.build().show(fm, "security-question-dialog");
    }

    /** Asks before the lock page closes without unlocking; confirming closes the dialog and runs onConfirm. */
    @JvmStatic
    public static final void showCancelDialog(@NotNull FragmentManager fm, @NotNull final Function0<Unit> onConfirm) {
        ThemeStyle theme = ThemeUtils.Companion.getInstance().getTheme();
        MenuDialog.NoteDialogBuilder dialogBuilder = new MenuDialog.NoteDialogBuilder();
        dialogBuilder.setDarkTheme(theme.isDarkTheme());
        dialogBuilder.setStyle(DialogStyle.INSTANCE.getLockState(false));
        DialogKtxKt.setTitle(dialogBuilder, R.string.stringIdCancel, Gravity.CENTER, null);
        setDefaultButtons(dialogBuilder, (dialog, action, input) -> {
            // Closes the dialog before handing control to onConfirm.
            MenuDialogKt.dismissDialog(dialog);
            onConfirm.invoke();
            return Unit.INSTANCE;
        });
        dialogBuilder.build().show(fm, "lock-cancel-dialog");
    }

    /** The default cancel/confirm buttons: cancel dismisses, confirm runs onPositive. */
    private static void setDefaultButtons(MenuDialog.NoteDialogBuilder builder, Function3<? super MenuDialog, ? super DialogAction, ? super InputView, Unit> onPositive) {
        // Passes null and a no-op custom callback through; the negative action only dismisses.
        DialogKtxKt.setDefaultButtons(builder, null, custom -> Unit.INSTANCE, (dialog, action, input) -> {
            MenuDialogKt.dismissDialog(dialog);
            return Unit.INSTANCE;
        }, onPositive);
    }

    /**
     * Each getter returns a lazily computed hashed key, so every setting is read and written under
     * a hashed key rather than a readable name.
     */
    public final String getEnabledKey() {
        return (String) enabledKey$delegate.getValue();
    }

    public final String getFreezeTimeKey() {
        return (String) freezeTimeKey$delegate.getValue();
    }

    public final String getPasswordKey() {
        return (String) passwordKey$delegate.getValue();
    }

    public final String getBiometricKey() {
        return (String) biometricKey$delegate.getValue();
    }

    public final String getCriticalFreezeTimeKey() {
        return (String) criticalFreezeTimeKey$delegate.getValue();
    }

    public final String getSecurityQuestionKey() {
        return (String) securityQuestionKey$delegate.getValue();
    }

    public final String getSecurityAnswerKey() {
        return (String) securityAnswerKey$delegate.getValue();
    }
}
