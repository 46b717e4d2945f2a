/*
 * Builds a debug settings screen from an XML preference resource and attaches a handler to each
 * preference key in setupPreferences. Two switches read and write LogSwitch flags. Click handlers
 * check four Shield flags and show them in a dialog, open a cloud debug screen, reset intro and
 * privacy state, run a test translation, pick a random server type, and raise and display a
 * web-note trial count. Each lookup uses ?. so a key missing from the XML is skipped. The fragment
 * holds no state of its own; everything lives in singletons and the KV store.
 */
package me.drarebex.leafnote.view.setting.debug

import android.os.Bundle
import android.preference.Preference
import android.preference.SwitchPreference
import android.text.TextUtils
import viewmodel.ConfigViewModel
import logging.LogSwitch
import app.drarerio.DialogKt.showInfoListDialog
import extensions.cacheKey
import extensions.matches
import extensions.showMessageToast
import extensions.showToast
import ai.IntroManager
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.model.ui.InfoItem
import me.drarebex.leafnote.net.model.TranslateEngine
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.leafnote.view.setting.BaseSetting
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import app.drarerio.DialogKt.showMessageDialog
import user.repo.LanguageRepo
import app.remote.server.ServerType as NameTopProvider
import app.lorvara.WebNoteManager.incrementTrialCount
import kotlin.math.abs

/**
 * Typed on ConfigViewModel through BaseSetting, though no handler here touches the view model.
 */
class SettingDebug: BaseSetting<ConfigViewModel>() {

    override fun getPreferenceXml(): Int {
        return R.xml.xmlResource7
    }

    /**
     * Every listener returns true, so the preference framework keeps the new switch value or
     * treats the click as handled.
     */
    override fun setupPreferences(savedInstanceState: Bundle?) {
        // The switch starts from the stored flag so the UI matches LogSwitch before any change.
        findPreference<SwitchPreference>("__set_uetool__")?.let {
            it.isChecked = LogSwitch.uetoolEnabled
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val enable = newValue == true
                LogSwitch.uetoolEnabled = enable
                showToast(if (enable) R.string.stringIdToggleOn else R.string.stringIdToggleOff)
                true
            }
        }

        // Unlike the UETool switch, the toast here is a fixed Chinese message rather than a string
        // resource.
        findPreference<SwitchPreference>("__set_leakcanary__")?.let {
            it.isChecked = LogSwitch.leakCanaryEnabled
            it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val enable = newValue == true
                LogSwitch.leakCanaryEnabled = enable
                showMessageToast("修改成功，重启可生效！")
                true
            }
        }

        // Each flag is "true_<timestamp>_<sha256(timestamp####)>" and only counts within one minute.
        findPreference<Preference>("__set_security_info__")?.setOnPreferenceClickListener {
            // Throws if no support fragment manager is attached, so the dialog needs a live host.
            val manager = supportFragmentManager!!
            // Gives "true" only if the raw value is non-empty, splits into exactly three parts,
            // starts with "true" in any case, has a Long second part within 60000 ms of now in
            // either direction, and a third part that equals the hash; every other path gives
            // "false".
            val soE = Shield.sEnabled().let {
                if (TextUtils.isEmpty(it)) {
                    "false"
                } else {
                    // A value with an extra underscore splits into four or more parts and fails
                    // the size check.
                    val split = it.split("_")
                    if (split.isNotEmpty()
                        && split.size == 3
                        && "true".equals(split[0], ignoreCase = true)
                    ) {
                        val ts = split[1].toLongOrNull()
                        if (ts != null) {
                            // abs makes future timestamps count too: with now at 100000, both
                            // 50000 and 150000 pass, but 30000 is 70000 ms away and fails.
                            if (abs(System.currentTimeMillis() - ts) <= 1000 * 60
                                && TextUtils.equals(EncryptUtils.sha256("$ts####"), split[2])
                            ) {
                                "true"
                            } else {
                                "false"
                            }
                        } else {
                            "false"
                        }
                    } else {
                        "false"
                    }
                }
            }
            // Same check as soE, applied to sPassed.
            val soP = Shield.sPassed().let {
                if (TextUtils.isEmpty(it)) {
                    "false"
                } else {
                    val split = it.split("_")
                    if (split.isNotEmpty()
                        && split.size == 3
                        && "true".equals(split[0], ignoreCase = true)
                    ) {
                        val ts = split[1].toLongOrNull()
                        if (ts != null) {
                            if (abs(System.currentTimeMillis() - ts) <= 1000 * 60
                                && TextUtils.equals(EncryptUtils.sha256("$ts####"), split[2])
                            ) {
                                "true"
                            } else {
                                "false"
                            }
                        } else {
                            "false"
                        }
                    } else {
                        "false"
                    }
                }
            }
            // Same check as soE, applied to aPassed.
            val aP = Shield.aPassed().let {
                if (TextUtils.isEmpty(it)) {
                    "false"
                } else {
                    val split = it.split("_")
                    if (split.isNotEmpty()
                        && split.size == 3
                        && "true".equals(split[0], ignoreCase = true)
                    ) {
                        val ts = split[1].toLongOrNull()
                        if (ts != null) {
                            if (abs(System.currentTimeMillis() - ts) <= 1000 * 60
                                && TextUtils.equals(EncryptUtils.sha256("$ts####"), split[2])
                            ) {
                                "true"
                            } else {
                                "false"
                            }
                        } else {
                            "false"
                        }
                    } else {
                        "false"
                    }
                }
            }
            // Same check as soE, applied to dPassed.
            val dP = Shield.dPassed().let {
                if (TextUtils.isEmpty(it)) {
                    "false"
                } else {
                    val split = it.split("_")
                    if (split.isNotEmpty()
                        && split.size == 3
                        && "true".equals(split[0], ignoreCase = true)
                    ) {
                        val ts = split[1].toLongOrNull()
                        if (ts != null) {
                            if (abs(System.currentTimeMillis() - ts) <= 1000 * 60
                                && TextUtils.equals(EncryptUtils.sha256("$ts####"), split[2])
                            ) {
                                "true"
                            } else {
                                "false"
                            }
                        } else {
                            "false"
                        }
                    } else {
                        "false"
                    }
                }
            }
            // The four results appear in a fixed order as plain "true" or "false" strings, never
            // the raw Shield values.
            showInfoListDialog(
                manager,
                "Security Info",
                listOf(
                    InfoItem("so e", soE),
                    InfoItem("so p", soP),
                    InfoItem("a p", aP),
                    InfoItem("d p", dP)
                )
            )
            true
        }

        findPreference<Preference>("__set_debug_cloud__")?.setOnPreferenceClickListener {
            // Opens SettingDebugCloud inside a generic container with a fixed title, using the
            // current activity.
            FragmentContainer.forClassWithTitle(SettingDebugCloud::class.java, "Debug Cloud").start(activity)
            true
        }

        findPreference<Preference>("__set_remove_intro_state__")?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Clears the intro-shown state, so the intro can appear again.
                IntroManager.resetIntroDisplayed()
                showMessageToast(R.string.stringIdResetDone)
                true
            }
        }

        findPreference<Preference>("__set_remove_privacy_state__")?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Clears the stored privacy acceptance.
                AppManager.clearPrivacyAccepted()
                showMessageToast(R.string.stringIdResetDone)
                true
            }
        }

        findPreference<Preference>("__set_translate__")?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Sends a fixed Chinese phrase to English through the Google engine; the result
                // only goes to the log, and the click returns before the callback runs.
                LanguageRepo.translate(
                    "你好",
                    "en",
                    TranslateEngine.GOOGLE
                ) { translated ->
                    LogUtils.log(translated)
                }
                true
            }
        }

        findPreference<Preference>("__set_cloud_server_type__")?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Picks one entry at random from all server types, possibly the current one, and
                // stores it through Shield as "server_id_" plus its id.
                NameTopProvider.values().random().let {
                    LogUtils.log("set server type: ${it.getDisplayName()}")
                    Shield.setCS("server_id_${it.id}")
                }
                // The summary is read back from SyncManager instead of the picked value, so it
                // shows whatever the sync layer now reports.
                preference.summary = SyncManager.getCurrentServer().getDisplayName()
                true
            }
        }

        // Looked up once and shared by the summary setup and the click handler below.
        val trialCountPreference = findPreference<Preference>("__set_web_note_trial_count__")

        trialCountPreference?.let { preference ->
            preference.summary = KV.get().getString(
                cacheKey("_web_note_trial_count_"),
                ""
            ).let { content ->
                if (content.isEmpty()) {
                    0
                } else {
                    // An empty stored string shows 0. Otherwise 10 is the default, and the loop
                    // keeps the last i from 1 to 10 for which matches is true: if only i = 3
                    // matches, the result is 3; if none matches, it stays 10.
                    var find = 10
                    for (i in 1..10) {
                        if (matches(cacheKey("__current_count_${i}__"), content)) {
                            find = i
                        }
                    }
                    find
                }
            }.toString()
        }

        trialCountPreference?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Increments before reading, so the summary shows the count after this click.
                incrementTrialCount()
                // Recomputes the count with the same rule used for the first summary.
                KV.get().getString(
                    cacheKey("_web_note_trial_count_"),
                    ""
                ).let { content ->
                    if (content.isEmpty()) {
                        0
                    } else {
                        var find = 10
                        for (i in 1..10) {
                            if (matches(cacheKey("__current_count_${i}__"), content)) {
                                find = i
                            }
                        }
                        find
                    }
                }.toString().let {
                    preference.summary = it
                }
                true
            }
        }

        findPreference<Preference>("__set_show_premium_dialog__")?.let { preference ->
            preference.setOnPreferenceClickListener {
                // Shown with the activity's support fragment manager, under the tag "premium-require".
                showMessageDialog(null).showDialog(supportFragmentManager, "premium-require")
                // The click counts as handled once the dialog is shown.
                true
            }
        }
    }
}
