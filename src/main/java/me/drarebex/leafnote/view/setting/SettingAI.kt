/*
 * Builds the AI settings screen from an XML preference resource: a switch that turns AI off, a
 * provider-source entry, a chat-prompt entry and a notice entry. The source and prompt entries are
 * gated on a premium check. It splits the string from Shield.isUserPro() into three
 * underscore-separated parts, needs the first to be "true" and the second to be a millisecond
 * timestamp within one minute of now, and needs the third to equal the SHA-256 of that timestamp
 * followed by "####"; the premium type and the stored user's vip type must also both appear in a
 * fixed list of AppGoodsType values. When the check passes, the saved provider is found by hashing
 * each AiProvider id and comparing it with Shield.getAP(). Provider changes reach the screen
 * through AiManager's listener, which feeds providerData, whose observer recomputes the source
 * summary; both are set up in onCreatePreferences and removed in onDestroy.
 */
package me.drarebex.leafnote.view.setting

import android.os.Bundle
import android.preference.Preference
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.MutableLiveData
import ai.AiManager
import widget.TextInputView
import app.drarerio.DialogStyle
import app.dialog2.AiSettingContent
import app.drarerio.DialogKt.showMessageDialog
import app.extensions.ResourceUtils
import extensions.tintDrawable2
import kotlin.math.abs
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.ai.AiProvider
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.uix.common.bean.TextStyleBeanBuilder
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import app.net2.Net
import app.blur.MenuDialog
import app.blur.dismissDialog
import extensions.withAlpha
import extensions.forceShowIcons
import viewmodel.ConfigViewModel

/**
 * AI Settings.
 */
class SettingAI : BaseSetting<ConfigViewModel>(), AiManager.AiProviderListener {

    /**
     * Receives each provider reported through onProviderChanged, but the observer never reads the
     * value: each emission only triggers a fresh computation of the summary from Shield state.
     * onCleared sets it to null, which also triggers that computation.
     */
    private val providerData = MutableLiveData<AiProvider?>()

    /**
     * The observer is bound to the hosting activity's lifecycle, so nothing is observed when the
     * host is not an AppCompatActivity, while the AiManager listener is registered in either case.
     */
    private fun observeProvider() {
        (activity as? AppCompatActivity)?.let { activity ->
            providerData.observe(activity, {
                val sourcePref = findPreference("__ai_source__")
                val vipType = Shield.getPremiumType()
                val userStr = KV.get().getString("__user")
                // The stored user is a JSON string under "__user"; when it is empty or missing,
                // deviceUserVo stays null and the check below cannot pass.
                val deviceUserVo = if (!TextUtils.isEmpty(userStr)) {
                    JSON.fromJson(userStr, DeviceUserVo::class.java)
                } else {
                    null
                }
                // Both the current premium type and the stored user's vip type must be in this
                // list; indexOf gives -1 for a value that is absent or null, which fails the
                // check.
                val trailTypes = listOf(
                    AppGoodsType.SVIP,
                    AppGoodsType.THREE_DAY_TRAIL_SVIP,
                    AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                    AppGoodsType.AUX_SVIP,
                    AppGoodsType.SVIP_YEARLY
                )
                // Stays false unless every nested step passes, so malformed input leaves the gate
                // closed instead of throwing.
                var flag = false
                val vip = Shield.isUserPro()
                if (!TextUtils.isEmpty(vip)) {
                    // For example "true_T_H" splits into three parts and goes on; "TRUE_T_H"
                    // passes too because the comparison ignores case, while "true_T_H_x" has four
                    // parts and fails.
                    val parts = vip.split("_")
                    if (parts.isNotEmpty() &&
                        parts.size == 3 &&
                        "true".equals(parts[0], true)
                    ) {
                        // Non-numeric text gives null here, which skips the rest of the check.
                        val time = parts[1].toLongOrNull()
                        if (time != null) {
                            val currentTime = System.currentTimeMillis()
                            // The timestamp must be within 60,000 ms of the device clock in either
                            // direction: a stamp 45 s old passes, and one 61 s old or 61 s in the
                            // future fails.
                            if (abs(currentTime - time) <= 60 * 1000) {
                                // The hash input is the parsed Long turned back into text, so a
                                // timestamp written as "0042" is hashed as "42####", not
                                // "0042####".
                                val needCheck = time.toString() + "####"
                                val encrypted = EncryptUtils.sha256(needCheck)
                                // All five conditions must hold. The non-null test on
                                // deviceUserVo?.vipInfo is what lets the next line use
                                // deviceUserVo without a safe call.
                                if (TextUtils.equals(encrypted, parts[2]) && vipType.isSVip() &&
                                    trailTypes.indexOf(vipType) >= 0 && deviceUserVo?.vipInfo != null &&
                                    trailTypes.indexOf(deviceUserVo.vipInfo?.type) >= 0
                                ) {
                                    flag = true
                                }
                            }
                        }
                    }
                }
                // Without a passing check the summary shows the no-provider text even when a
                // provider has been saved.
                val availableProvider = if (flag) {
                    val savedProvider = Shield.getAP()
                    if (savedProvider != null) {
                        // Shield.getAP() holds a hash, not an id. Each provider's id text is
                        // hashed in enum order and the first match wins; when nothing matches the
                        // result is null.
                        AiProvider.values().find { enum ->
                            EncryptUtils.sha256(enum.id.toString()) == savedProvider
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                sourcePref.summary = availableProvider?.displayName ?: ResourceUtils.getString(R.string.stringIdNoProvider)
            })
        }
        // Registered here and removed in onDestroy. onProviderChanged pushes into providerData,
        // which refreshes the summary until this fragment is destroyed.
        AiManager.addProviderListener(this)
    }

    /**
     * Runs the same premium check once the activity exists; on failure, a FragmentContainer host
     * has clearData called, and any other host is left alone.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the help item does not appear.
        setHasOptionsMenu(true)

        val vipType = Shield.getPremiumType()
        val userStr = KV.get().getString("__user")
        val deviceUserVo = if (!TextUtils.isEmpty(userStr)) {
            JSON.fromJson(userStr, DeviceUserVo::class.java)
        } else {
            null
        }
        val trailTypes = listOf(
            AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY
        )
        var flag = false
        val vip = Shield.isUserPro()
        if (!TextUtils.isEmpty(vip)) {
            val parts = vip.split("_")
            if (parts.isNotEmpty() &&
                parts.size == 3 &&
                "true".equals(parts[0], true)
            ) {
                val time = parts[1].toLongOrNull()
                if (time != null) {
                    val currentTime = System.currentTimeMillis()
                    if (abs(currentTime - time) <= 60 * 1000) {
                        val needCheck = time.toString() + "####"
                        val encrypted = EncryptUtils.sha256(needCheck)
                        if (TextUtils.equals(encrypted, parts[2]) && vipType.isSVip() &&
                            trailTypes.indexOf(vipType) >= 0 && deviceUserVo?.vipInfo != null &&
                            trailTypes.indexOf(deviceUserVo.vipInfo?.type) >= 0
                        ) {
                            flag = true
                        }
                    }
                }
            }
        }
        if (!flag) {
            (activity as? FragmentContainer)?.clearData()
        }
    }

    /**
     * The preference keys looked up below, such as "__ai_source__", come from this XML resource.
     */
    override fun getXmlResId() = R.xml.xmlSettingAi

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Inflated before calling super, so the help item is already in the menu when the base
        // class runs.
        inflater?.inflate(R.menu.menuSettingAi, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The help item opens the page from Net.aiUrl() in a FragmentContainer; every item, help
        // included, still returns the base class's result.
        if (item?.itemId == R.id.idAiHelp) {
            val act = activity ?: return super.onOptionsItemSelected(item)
            FragmentContainer.start(act, Net.aiUrl(), ResourceUtils.getString(R.string.stringIdAiHelpTitle))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each block starts with setPreferenceIconByKey, and its setup is skipped when that returns
     * null. observeProvider is called last, so summary refreshes begin only after the preferences
     * are configured.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        setPreferenceIconByKey("__disable_ai__",  R.drawable.drawableAiDisable)?.let { pref ->
            pref.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                    // Only a Boolean true counts as disabled, and any other value, null included,
                    // re-enables the two dependent entries. Returning true lets the switch store
                    // the new value.
                    val disabled = newValue == true
                    // 禁用 ai 功能后保持 AI 相关功能不可用
                    findPreference("__ai_source__").isEnabled = !disabled
                    findPreference("__ai_note_chat_prompt__").isEnabled = !disabled
                    // AiManager gets the enabled state, which is the inverse of the switch value.
                    AiManager.notifyStateChanged(!disabled)
                    return true
                }
            }
        }

        // Initial enablement follows AiManager's stored disabled state, and the initial summary
        // uses the same check as the observer; currentProvider here holds the premium type, not a
        // provider.
        setPreferenceIconByKey("__ai_source__", R.drawable.drawableAiSourcePref)?.also {
            it.isEnabled = !AiManager.isAiDisabled()
            val provider: AiProvider?
            val currentProvider = Shield.getPremiumType()
            val userStr = KV.get().getString("__user")
            val deviceUserVo = if (!TextUtils.isEmpty(userStr)) {
                JSON.fromJson(userStr, DeviceUserVo::class.java)
            } else {
                null
            }
            val trailTypes = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
            )
            var flag = false
            val vip = Shield.isUserPro()
            if (!TextUtils.isEmpty(vip)) {
                val parts = vip.split("_")
                if (parts.isNotEmpty() &&
                    parts.size == 3 &&
                    "true".equals(parts[0], true)
                ) {
                    val time = parts[1].toLongOrNull()
                    if (time != null) {
                        val currentTime = System.currentTimeMillis()
                        if (abs(currentTime - time) <= 60 * 1000) {
                            val needCheck = time.toString() + "####"
                            val encrypted = EncryptUtils.sha256(needCheck)
                            if (TextUtils.equals(encrypted, parts[2]) && currentProvider.isSVip() &&
                                trailTypes.indexOf(currentProvider) >= 0 && deviceUserVo?.vipInfo != null &&
                                trailTypes.indexOf(deviceUserVo.vipInfo?.type) >= 0
                            ) {
                                flag = true
                            }
                        }
                    }
                }
            }
            provider = if (flag) {
                val savedProvider = Shield.getAP()
                if (savedProvider != null) {
                    AiProvider.values().find { enum ->
                        EncryptUtils.sha256(enum.id.toString()) == savedProvider
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // Without a passing check or a matching hash this shows the no-provider text.
            it.summary = provider?.displayName ?: ResourceUtils.getString(R.string.stringIdNoProvider)
        }?.let {
            it.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // The check runs again on each click because of the one-minute window: a
                    // result computed when the screen opened may no longer hold.
                    val vipType = Shield.getPremiumType()
                    val userStr = KV.get().getString("__user")
                    val deviceUserVo = if (!TextUtils.isEmpty(userStr)) {
                        JSON.fromJson(userStr, DeviceUserVo::class.java)
                    } else {
                        null
                    }
                    val trailTypes = listOf(
                        AppGoodsType.SVIP,
                        AppGoodsType.THREE_DAY_TRAIL_SVIP,
                        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                        AppGoodsType.AUX_SVIP,
                        AppGoodsType.SVIP_YEARLY
                    )
                    var flag = false
                    val vip = Shield.isUserPro()
                    if (!TextUtils.isEmpty(vip)) {
                        val parts = vip.split("_")
                        if (parts.isNotEmpty() &&
                            parts.size == 3 &&
                            "true".equals(parts[0], true)
                        ) {
                            val time = parts[1].toLongOrNull()
                            if (time != null) {
                                val currentTime = System.currentTimeMillis()
                                if (abs(currentTime - time) <= 60 * 1000) {
                                    val needCheck = time.toString() + "####"
                                    val encrypted = EncryptUtils.sha256(needCheck)
                                    if (TextUtils.equals(encrypted, parts[2]) && vipType.isSVip() &&
                                        trailTypes.indexOf(vipType) >= 0 && deviceUserVo?.vipInfo != null &&
                                        trailTypes.indexOf(deviceUserVo.vipInfo?.type) >= 0
                                    ) {
                                        flag = true
                                    }
                                }
                            }
                        }
                    }
                    if (flag) {
                        // Re-check the premium state and look up the saved provider
                        val vipType1 = Shield.getPremiumType()
                        val userStr1 = KV.get().getString("__user")
                        val deviceUserVo1 = if (!TextUtils.isEmpty(userStr1)) {
                            JSON.fromJson(userStr1, DeviceUserVo::class.java)
                        } else {
                            null
                        }
                        val trailTypes1 = listOf(
                            AppGoodsType.SVIP,
                            AppGoodsType.THREE_DAY_TRAIL_SVIP,
                            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                            AppGoodsType.AUX_SVIP,
                            AppGoodsType.SVIP_YEARLY
                        )
                        var flag1 = false
                        val vip1 = Shield.isUserPro()
                        if (!TextUtils.isEmpty(vip1)) {
                            val parts = vip1.split("_")
                            if (parts.isNotEmpty() &&
                                parts.size == 3 &&
                                "true".equals(parts[0], true)
                            ) {
                                val time = parts[1].toLongOrNull()
                                if (time != null) {
                                    val currentTime = System.currentTimeMillis()
                                    if (abs(currentTime - time) <= 60 * 1000) {
                                        val needCheck = time.toString() + "####"
                                        val encrypted = EncryptUtils.sha256(needCheck)
                                        if (TextUtils.equals(encrypted, parts[2]) && vipType1.isSVip() &&
                                            trailTypes1.indexOf(vipType1) >= 0 && deviceUserVo1?.vipInfo != null &&
                                            trailTypes1.indexOf(deviceUserVo1.vipInfo?.type) >= 0
                                        ) {
                                            flag1 = true
                                        }
                                    }
                                }
                            }
                        }
                        // A provider found by hash opens the menu to edit or clear it; when there
                        // is no saved provider or no match, the setup dialog opens directly.
                        val provider = if (flag1) {
                            val savedProvider = Shield.getAP()
                            if (savedProvider != null) {
                                AiProvider.values().find { enum ->
                                    EncryptUtils.sha256(enum.id.toString()) == savedProvider
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (provider != null) {
                            showSourceMenu(preference)
                        } else {
                            showSettingDialog()
                        }
                    } else {
                        // A failed check shows a message dialog under the tag "premium-dialog" in
                        // the activity's fragment manager.
                        showMessageDialog(null).show(
                            getActivityFragmentManager(),
                            "premium-dialog"
                        )
                    }
                    return true
                }
            }
        }

        setPreferenceIconByKey("__ai_note_chat_prompt__", R.drawable.drawableAiPromptPref)?.also {
            it.isEnabled = !AiManager.isAiDisabled()
            // Newlines are replaced by spaces so a multi-line prompt fits the one-line summary;
            // the same replacement is done after editing.
            it.summary = AiManager.getChatPrompt().replace('\n', ' ')
        }?.let {
            it.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    // The prompt entry uses the same gate; on success it opens the prompt editor,
                    // otherwise the premium message dialog.
                    val vipType = Shield.getPremiumType()
                    val userStr = KV.get().getString("__user")
                    val deviceUserVo = if (!TextUtils.isEmpty(userStr)) {
                        JSON.fromJson(userStr, DeviceUserVo::class.java)
                    } else {
                        null
                    }
                    val trailTypes = listOf(
                        AppGoodsType.SVIP,
                        AppGoodsType.THREE_DAY_TRAIL_SVIP,
                        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                        AppGoodsType.AUX_SVIP,
                        AppGoodsType.SVIP_YEARLY
                    )
                    var flag = false
                    val vip = Shield.isUserPro()
                    if (!TextUtils.isEmpty(vip)) {
                        val parts = vip.split("_")
                        if (parts.isNotEmpty() &&
                            parts.size == 3 &&
                            "true".equals(parts[0], true)
                        ) {
                            val time = parts[1].toLongOrNull()
                            if (time != null) {
                                val currentTime = System.currentTimeMillis()
                                if (abs(currentTime - time) <= 60 * 1000) {
                                    val needCheck = time.toString() + "####"
                                    val encrypted = EncryptUtils.sha256(needCheck)
                                    if (TextUtils.equals(encrypted, parts[2]) && vipType.isSVip() &&
                                        trailTypes.indexOf(vipType) >= 0 && deviceUserVo?.vipInfo != null &&
                                        trailTypes.indexOf(deviceUserVo.vipInfo?.type) >= 0
                                    ) {
                                        flag = true
                                    }
                                }
                            }
                        }
                    }
                    if (flag) {
                        showPromptSettingDialog()
                    } else {
                        showMessageDialog(null).show(
                            getActivityFragmentManager(),
                            "premium-dialog"
                        )
                    }
                    return true
                }
            }
        }

        // The notice entry gets only its icon and no listener.
        setPreferenceIconByKey("__ai_notice__", R.drawable.drawableAiNotice)

        observeProvider()
    }

    /**
     * Builds a themed MenuDialog with AiSettingContent as its body, and returns silently when the
     * host is not an AppCompatActivity.
     */
    private fun showSettingDialog() {
        (activity as? AppCompatActivity)?.let { act ->
            val fragmentManager = act.supportFragmentManager ?: return@let
            val theme = ThemeUtils.getInstance().theme
            val lockState = DialogStyle.getLockState(false)
            val builder = MenuDialog.Builder()
            builder.setDarkDialog(theme.isDarkTheme)
            builder.setDialogBackground(theme.backgroundColor.withAlpha(MenuDialog.Alpha.alpha))
            builder.setDialogStyle(lockState)
            builder.setTitle(R.string.stringIdAiSettingTitle)
            builder.setContent(AiSettingContent())
            // The dialog closes only when validateAndSave returns true, so invalid input keeps it
            // open; content of any other type does nothing.
            builder.setButtons { dialog, _, content ->
                val settingContent = content as? AiSettingContent ?: return@setButtons
                if (settingContent.validateAndSave()) {
                    dialog.dismissDialog()
                }
            }
            fragmentManager.let {
                builder.build().show(it, "ai-setting-dialog")
            }
        }
    }

    /**
     * Returns without showing anything when the preference's row view cannot be found, since the
     * menu needs it as an anchor.
     */
    private fun showSourceMenu(pref: Preference) {
        val anchor = findPreferenceView(pref) ?: return
        val menu = PopupMenu(activity, anchor, Gravity.END or Gravity.TOP)
        // Item ids 1 and 2 are matched by the click listener below, so the ids here and in the
        // when must change together.
        menu.menu.add(0, 1, 0, R.string.stringIdAiSettingMenu).apply {
            icon = ResourceUtils.getDrawable(R.drawable.drawableAiSourceMenu).tintDrawable2(themeStyle.imageTintColor)
        }
        menu.menu.add(0, 2, 1, R.string.stringIdAiClearMenu).apply {
            icon = ResourceUtils.getDrawable(R.drawable.drawableAiPromptMenu).tintDrawable2(themeStyle.imageTintColor)
        }
        // PopupMenu does not show item icons by default, so this call is what makes the tinted
        // icons appear.
        forceShowIcons(menu.menu, true)
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                1 -> showSettingDialog() // 显示提供商设置对话框
                2 -> AiManager.clearAll()
            }
            // Returning true marks every click as handled, including ids the when does not match.
            true
        }
        menu.show()
    }

    /**
     * Opens a themed editor filled with the current prompt, allowing up to 10 lines and 1000
     * characters; the hint is a string resource with "_article_" put into its format argument.
     */
    private fun showPromptSettingDialog() {
        (activity as? AppCompatActivity)?.let { act ->
            val fragmentManager = act.supportFragmentManager ?: return@let
            val theme = ThemeUtils.getInstance().theme
            val lockState = DialogStyle.getLockState(false)
            val builder = MenuDialog.Builder()
            builder.setDarkDialog(theme.isDarkTheme)
            builder.setDialogBackground(theme.backgroundColor.withAlpha(MenuDialog.Alpha.alpha))
            builder.setDialogStyle(lockState)
            builder.setTitle(R.string.stringIdAiPromptTitle)
            // The hint resource is expected to hold a format specifier; "_article_" is the value
            // put into it.
            val hint = String.format(ResourceUtils.getString(R.string.stringIdAiPromptHint), "_article_")
            builder.setEditor(
                hintString = hint,
                textStyleBean = TextStyleBeanBuilder().withColor(ThemeUtils.getInstance().theme.textColorSecondary).withSize(12f).build(),
                content = AiManager.getChatPrompt(),
                singleLine = false,
                maxLines = 10,
                maxLength = 1000
            )
            builder.setButtons { dialog, _, content ->
                val prompt = (content as? TextInputView)?.text().toString().trim()
                // Empty input stores the text of stringIdEmptyPrompt instead of leaving the prompt
                // blank.
                if (prompt.isEmpty()) {
                    AiManager.setChatPrompt(ResourceUtils.getString(R.string.stringIdEmptyPrompt))
                } else {
                    AiManager.setChatPrompt(prompt)
                }
                // The prompt does not pass through providerData, so its summary is refreshed here
                // directly from the stored value.
                findPreference("__ai_note_chat_prompt__")
                    .summary = AiManager.getChatPrompt().replace('\n', ' ')
                dialog.dismissDialog()
            }
            fragmentManager.let {
                builder.build().show(it, "ai-prompt-setting-dialog")
            }
        }
    }

    /**
     * Setting null notifies the observer once more, which recomputes the source summary from the
     * current Shield state.
     */
    override fun onCleared() {
        providerData.value = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in observeProvider so AiManager no longer calls into this
        // fragment after it is destroyed, and drops the summary observer, which is bound to the
        // activity and would otherwise outlive this fragment.
        AiManager.removeProviderListener(this)
        (activity as? AppCompatActivity)?.let { providerData.removeObservers(it) }
    }

    /**
     * LiveData.setValue must be called on the main thread, so this callback has to arrive there;
     * the provider passed in only triggers a new summary computation.
     */
    override fun onProviderChanged(provider: AiProvider) {
        providerData.value = provider
    }
}
