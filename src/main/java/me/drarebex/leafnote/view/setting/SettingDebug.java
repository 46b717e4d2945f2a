/*
 * Binds a debug preference screen: two switches that toggle debug tools, an entry that resets the
 * intro state, and an entry that opens a dialog reporting security state. The security dialog
 * takes its style from SecurityManager and its colors from the current theme. It checks four
 * Shield flags with the same rule and lists each as "true" or "false". Each flag counts only if it
 * parses, its timestamp is within a minute of now, and its hash part matches. Every listener
 * returns true, so the preference change or click is accepted.
 */
package me.drarebex.leafnote.view.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Objects;

import colors.ColorUtils;
import debug.DebugSettings;
import dialog.MaterialDialog;
import dialogext.DialogExt;
import intro.IntroState;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;
import ktx.ToastUtils;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.manager.impl.SecurityManager;
import me.drarebex.leafnote.theme.ThemeManager;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.utils.data.EncryptUtils;
import me.drarebex.vmlib.comn.EmptyViewModel;

import org.jetbrains.annotations.Nullable;

public final class SettingDebug extends BaseSetting<EmptyViewModel> {

    @Override
    public int getPreferencesResId() {
        return R.xml.setting_debug;
    }

    /**
     * Each findPreference result is null-checked, so a key missing from the XML layout leaves that
     * entry unbound rather than crashing.
     */
    @Override
    public void doCreateView(@Nullable Bundle savedInstanceState) {
        SwitchPreference debugSettingUetool = (SwitchPreference) findPreference("__set_uetool__");
        if (debugSettingUetool != null) {
            debugSettingUetool.setChecked(DebugSettings.isUetoolEnabled());
            debugSettingUetool.setOnPreferenceChangeListener((preference, newValue) -> {
                // Boolean.TRUE.equals treats null or any non-Boolean value as false.
                boolean enabled = Boolean.TRUE.equals(newValue);
                DebugSettings.setUetoolEnabled(enabled);
                ToastUtils.showToast(enabled ? R.string.enabled : R.string.disabled, false, 2, null);
                return true;
            });
        }

        SwitchPreference leakCanary = (SwitchPreference) findPreference("__set_leakcanary__");
        if (leakCanary != null) {
            leakCanary.setChecked(DebugSettings.isLeakCanaryEnabled());
            leakCanary.setOnPreferenceChangeListener((preference, newValue) -> {
                DebugSettings.setLeakCanaryEnabled(Boolean.TRUE.equals(newValue));
                // The toast says a restart is needed because the new value only takes effect after
                // one.
                ToastUtils.showToastText("修改成功，重启可生效！", false, 2, null);
                return true;
            });
        }

        Preference removeSecurityInfo = findPreference("__set_security_info__");
        if (removeSecurityInfo != null) {
            removeSecurityInfo.setOnPreferenceClickListener(preference -> {
                ThemeStyle themeStyle = ThemeManager.Companion.getInstance().getThemeStyle();
                SecurityManager securityManager = SecurityManager.INSTANCE;
                // Encrypted and authorized gives 2, encrypted but not authorized gives 3, neither
                // gives 1, and authorized without encryption gives 3.
                int style;
                if (securityManager.isEncrypted()) {
                    if (securityManager.isAuthorized()) {
                        style = 2;
                    } else {
                        style = 3;
                    }
                } else if (!securityManager.isAuthorized()) {
                    style = 1;
                } else {
                    style = 3;
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder();
                builder.setDarkTheme(themeStyle.isDarkTheme());
                // Mixes the theme background with the dialog's default color so the dialog matches
                // the current theme.
                builder.setBackgroundColor(ColorUtils.blend(
                        themeStyle.getBackgroundColor(),
                        MaterialDialog.Colors.INSTANCE.getDefault()));
                builder.setStyle(style);
                DialogExt.title(builder, "Security Info", 0, null, 6, null);

                // A flag counts as set when it reads "true_<timestamp>_<sha256>" and is at most a minute old.
                String sEnabled = Shield.sEnabled();
                // The split must give exactly three parts, with "true" matched ignoring case.
                // Because Math.abs is used, a timestamp up to a minute in the future also passes.
                // For example, at now = 1,050,000 ms, a stamp of 1,000,000 is 50,000 ms away and
                // passes if the third part equals sha256 of "1000000####". A non-numeric stamp or
                // an empty flag leaves the result false.
                boolean soEnabled = false;
                if (!TextUtils.isEmpty(sEnabled)) {
                    List<String> strings = StringsKt.split(sEnabled, new String[]{"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3 && StringsKt.equals("true", strings.get(0), true)) {
                        Long time = StringsKt.toLongOrNull(strings.get(1));
                        if (time != null) {
                            long timeValue = time;
                            soEnabled = Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), strings.get(2));
                        }
                    }
                }

                // Same check as above, applied to the sPassed flag.
                String sPassed = Shield.sPassed();
                boolean soPassed = false;
                if (!TextUtils.isEmpty(sPassed)) {
                    List<String> strings = StringsKt.split(sPassed, new String[]{"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3 && StringsKt.equals("true", strings.get(0), true)) {
                        Long time = StringsKt.toLongOrNull(strings.get(1));
                        if (time != null) {
                            long timeValue = time;
                            soPassed = Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), strings.get(2));
                        }
                    }
                }

                // Same check as above, applied to the app flag.
                String aPassed = Shield.aPassed();
                boolean appPassed = false;
                if (!TextUtils.isEmpty(aPassed)) {
                    List<String> strings = StringsKt.split(aPassed, new String[]{"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3 && StringsKt.equals("true", strings.get(0), true)) {
                        Long time = StringsKt.toLongOrNull(strings.get(1));
                        if (time != null) {
                            long timeValue = time;
                            appPassed = Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), strings.get(2));
                        }
                    }
                }

                // Same check as above, applied to the debug flag.
                String dPassed = Shield.dPassed();
                boolean debugPassed = false;
                if (!TextUtils.isEmpty(dPassed)) {
                    List<String> strings = StringsKt.split(dPassed, new String[]{"_"}, false, 0);
                    if (!strings.isEmpty() && strings.size() == 3 && StringsKt.equals("true", strings.get(0), true)) {
                        Long time = StringsKt.toLongOrNull(strings.get(1));
                        if (time != null) {
                            long timeValue = time;
                            debugPassed = Math.abs(System.currentTimeMillis() - timeValue) <= 60000L
                                    && TextUtils.equals(EncryptUtils.sha256(timeValue + "####"), strings.get(2));
                        }
                    }
                }

                // Labels and results keep a fixed order; the array is passed to the helper below,
                // whose result becomes the dialog message.
                Pair[] items = new Pair[4];
                items[0] = TuplesKt.to("so e", soEnabled ? "true" : "false");
                items[1] = TuplesKt.to("so p", soPassed ? "true" : "false");
                items[2] = TuplesKt.to("a p", appPassed ? "true" : "false");
                items[3] = TuplesKt.to("d p", debugPassed ? "true" : "false");
                DialogExt.message(builder, u2cfu674.u2bbu2be_2.ٴٴ(items), null, null, 6, null);
                DialogExt.positiveButton(builder, "OK", null, null, 6, null);
                DialogFragment dialog = builder.build();
                FragmentManager manager = getFragmentManager();
                // Throws NullPointerException when the fragment has no FragmentManager, for
                // example when it is detached, so the dialog is never shown without a host.
                Objects.requireNonNull(manager);
                dialog.show(manager, "info");
                return true;
            });
        }

        Preference removeIntroState = findPreference("__set_remove_intro_state__");
        if (removeIntroState != null) {
            removeIntroState.setOnPreferenceClickListener(preference -> {
                // Clears the stored intro state; presumably the intro is shown again on its next
                // check.
                IntroState.reset();
                ToastUtils.showMessage(R.string.succeed, false, 2, null);
                return true;
            });
        }
    }

}
