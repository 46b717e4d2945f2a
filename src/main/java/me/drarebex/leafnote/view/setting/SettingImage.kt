/*
 * Builds the image settings screen: image folder, compression, camera type and an optional
 * external image host. Most local settings are read and written through ImageManager, held in the
 * field viewModel, while baseViewModel runs host tests and publishes String and Boolean results.
 * onCreatePreferences wires every preference, refreshes the host summaries and then subscribes to
 * those results. Each picker is a MenuDialog themed from ThemeUtils. onActivityCreated runs a
 * separate premium check that can clear the hosting container's data.
 */
package me.drarebex.leafnote.view.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.preference.Preference
import android.preference.SwitchPreference
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import background.colorOrDefault
import app.blur.MenuDialog
import app.blur.dismissIfShowing
import app.provider.TypeTopProvider.CaptureType
import app.dialog2.ImageHostConfigContent
import dialog2.showProgress
import extensions.colorize
import extensions.formatStringOf
import extensions.showToast
import extensions.showToastRes
import extensions.stringOf
import app.drarerio.DialogStyle
import drarerio.setCallbackButtons
import drarerio.showConfirmDialog
import app.image3.ImageManager
import app.imagehost.ImageHostConfig
import app.imagehost.ImageHostConfig.ImageHostType
import app.imagehost.ImageHostManager
import app.blur.MenuDialog.Item as ListItem
import me.drarebex.vmlib.bean.Resources as Result
import me.drarebex.vmlib.bean.Resources.Companion as Status
import app.viewmodel.ImageViewModel
import ai.IntroManager
import user.repo.AppRepo
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV

/**
 * Settings fragment whose preferences come from R.xml.preference_image; start in the companion
 * opens it inside a FragmentContainer.
 */
class SettingImage : BaseSetting<ImageViewModel>() {

    /**
     * The preference fields are filled in onCreatePreferences and stay null if a key is missing
     * from the XML, so every use goes through a safe call.
     */
    private var cameraTypePreference: Preference? = null
    internal var compressQualityPreference: Preference? = null

    private var hostEnablePreference: Preference? = null
    private var hostPreference: Preference? = null
    private var hostConfigPreference: Preference? = null

    /**
     * Set on each LOADING result and dismissed on the following SUCCESS or FAILED, so only the
     * latest progress dialog is tracked.
     */
    private var progressDialog: Dialog? = null
    /**
     * Holds the last config passed to a host test from the config dialog.
     */
    private var hostConfig: ImageHostConfig? = null
    internal val viewModel = ImageManager

    /**
     * Casting activity to AppCompatActivity makes it the lifecycle owner, so updates stop when
     * that activity is destroyed; any other activity type throws ClassCastException here.
     */
    private fun observeResults() {
        baseViewModel.getObservable(String::class.java)
            .observe((activity as AppCompatActivity), ::onStringResult)

        baseViewModel.getObservable(Boolean::class.java)
            .observe((activity as AppCompatActivity), ::onBooleanResult)
    }

    /**
     * On failure the reason is wrapped in R.string.toast_failed_with_reason, while onStringResult
     * shows the raw message instead.
     */
    private fun onBooleanResult(result: Result<Boolean>) {
        when (result.status) {
            Status.SUCCESS -> {
                progressDialog.dismissIfShowing()
                showToastRes(R.string.toast_success)
            }
            Status.FAILED -> {
                progressDialog.dismissIfShowing()
                val message = result.message
                showToast(formatStringOf(R.string.toast_failed_with_reason, message))
            }
            Status.LOADING -> {
                // activity!! throws if the fragment is detached when a loading state arrives.
                progressDialog = activity!!.showProgress(stringOf(R.string.text_loading))
            }
            else -> {}
        }
    }

    /**
     * Offers two fixed choices, ids 0 and 1, and saves the chosen CaptureType through
     * ImageManager.
     */
    private fun showCameraTypeDialog() {
        val style = ThemeUtils.getInstance().theme
        val theme = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(style.isDarkTheme)
        builder.setBackgroundColor(colorOrDefault(style.backgroundColor, MenuDialog.Defaults.defaultBackgroundColor()))
        builder.setLockState(theme)
        builder.addMessageText(stringOf(R.string.camera_type_title))
        builder.addSelectableList(
            listOf(
                ListItem(0, stringOf(R.string.camera_type_build_in), null),
                ListItem(1, stringOf(R.string.camera_type_system), null),
            ),
            false
        ) { dlg, item ->
            val type = if (item.id == 0) CaptureType.BUILD_IN else CaptureType.SYSTEM
            viewModel.setCaptureType(type)
            // The summary is read back from ImageManager after saving, so it shows the stored
            // value rather than the tapped label.
            cameraTypePreference?.summary = viewModel.getCaptureType().title
            dlg.dismiss()
        }
        builder.build().show(getActivityFragmentManager(), "camera-type")
    }

    private fun onStringResult(result: Result<String>) {
        when (result.status) {
            Status.SUCCESS -> {
                progressDialog.dismissIfShowing()
                showToastRes(R.string.toast_done)
            }
            Status.FAILED -> {
                progressDialog.dismissIfShowing()
                val message = result.message
                showToast(message)
            }
            Status.LOADING -> {
                progressDialog = activity!!.showProgress(stringOf(R.string.text_loading))
            }
            else -> {}
        }
    }

    /**
     * The screen stays usable only if either the premium or the pro marker passes every check;
     * otherwise the container's data is cleared.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A Shield marker counts only when it is recent, its signature matches and the cached user holds a matching type
        val premiumType = Shield.getPremiumType()
        val premiumUserJson = KV.get().getString("__user")
        val premiumUserType = if (!TextUtils.isEmpty(premiumUserJson)) {
            JSON.fromJson(premiumUserJson!!, DeviceUserVo::class.java)?.vipInfo?.type
        } else {
            null
        }
        val vipTypes = listOf(
            AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
            AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP
        )
        var isPremium = false
        val userPremium = Shield.isUserPremium()
        if (!TextUtils.isEmpty(userPremium)) {
            // A valid marker splits into exactly three parts, for example "true_1000000_x" gives
            // "true", "1000000" and "x"; any other count leaves isPremium false.
            val parts = userPremium!!.split("_")
            if (parts.isNotEmpty() && parts.size == 3 && "true".equals(parts[0], ignoreCase = true)) {
                val timestamp = parts[1].toLongOrNull()
                if (timestamp != null) {
                    // The time test uses the absolute difference, so with a timestamp of 1,000,000
                    // a clock of 1,050,000 passes (50,000 ms) while 1,070,000 fails (70,000 ms).
                    // The hash, the Shield type and the cached user type must all match as well.
                    isPremium = Math.abs(System.currentTimeMillis() - timestamp) <= 60000L
                            && TextUtils.equals(EncryptUtils.sha256("$timestamp####"), parts[2])
                            && premiumType.isVip() && vipTypes.indexOf(premiumType) >= 0
                            && premiumUserType != null && vipTypes.indexOf(premiumUserType) >= 0
                }
            }
        }

        // The pro check repeats the premium steps against the SVIP type list, reading the Shield
        // type and the cached "__user" JSON again.
        val proType = Shield.getPremiumType()
        val proUserJson = KV.get().getString("__user")
        val proUserType = if (!TextUtils.isEmpty(proUserJson)) {
            JSON.fromJson(proUserJson!!, DeviceUserVo::class.java)?.vipInfo?.type
        } else {
            null
        }
        val svipTypes = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY
        )
        val userPro = Shield.isUserPro()
        if (!TextUtils.isEmpty(userPro)) {
            val parts = userPro!!.split("_")
            if (parts.isNotEmpty() && parts.size == 3 && "true".equals(parts[0], ignoreCase = true)) {
                val timestamp = parts[1].toLongOrNull()
                if (timestamp != null
                    && Math.abs(System.currentTimeMillis() - timestamp) <= 60000L
                    && TextUtils.equals(EncryptUtils.sha256("$timestamp####"), parts[2])
                    && proType.isSVip() && svipTypes.indexOf(proType) >= 0
                    && proUserType != null && svipTypes.indexOf(proUserType) >= 0
                ) {
                    // A passing pro marker returns before the isPremium test, so pro users never
                    // reach clearData even when isPremium is false.
                    return
                }
            }
        }
        // The safe cast means an activity that is not a FragmentContainer is left untouched.
        if (!isPremium) {
            (activity as? FragmentContainer)?.clearData()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        AppRepo.getInstance().isVip

        // The directory chooser gets a summary lambda built from this preference so it can refresh
        // the shown path after a choice.
        val imageDir = setPreferenceIconRes(R.string.key_image_dir, R.drawable.ic_image_dir)
        imageDir?.summary = ImageManager.getImageDir()
        imageDir?.setOnPreferenceClickListener {
            viewModel.chooseDirectory(activity, SettingImageSummaryLambda(imageDir), (activity as AppCompatActivity).supportFragmentManager)
            true
        }

        setPreferenceIconRes(R.string.key_clear_image, R.drawable.ic_clear_image)

        /*
         * Set image compress quality
         */
        compressQualityPreference = setPreferenceIconRes(R.string.key_compress_quality, R.drawable.ic_compress_quality)
        compressQualityPreference?.summary =
            formatStringOf(R.string.compress_quality_summary, viewModel.getCompressQuality())
        compressQualityPreference?.setOnPreferenceClickListener {
            val style = ThemeUtils.getInstance().theme
            val theme = DialogStyle.getLockState(false)
            val builder = MenuDialog.Builder()
            builder.setDarkTheme(style.isDarkTheme)
            builder.setBackgroundColor(colorOrDefault(style.backgroundColor, MenuDialog.Defaults.defaultBackgroundColor()))
            builder.setLockState(theme)
            builder.addMessageText(stringOf(R.string.compress_quality_title))
            // The editor is prefilled with the current quality, and SettingImageApplyInputLambda
            // receives the typed text along with this fragment.
            val quality = viewModel.getCompressQuality().toString()
            builder.setEditorText(
                hint = stringOf(R.string.compress_quality_hint),
                defaultValue = quality,
                singleLine = true
            )
            builder.setInputCallback(SettingImageApplyInputLambda(this))
            builder.build().show(getActivityFragmentManager(), "compress-quality")
            true
        }

        // This is a different key from compress quality; it only gets a change listener and no
        // summary.
        setPreferenceIconRes(R.string.key_compress_image, R.drawable.ic_image)?.apply { onPreferenceChangeListener = CompressChangeListener() }

        /*
         * Set camera type
         */
        cameraTypePreference = setPreferenceIconRes(R.string.key_camera_type, R.drawable.ic_camera)
        cameraTypePreference?.setOnPreferenceClickListener {
            showCameraTypeDialog()
            true
        }
        // The summary is set at creation; later changes refresh it in showCameraTypeDialog.
        cameraTypePreference?.summary = viewModel.getCaptureType().title

        hostEnablePreference = setPreferenceIconByKey(
            key = "key_set_image_host_enable",
            iconRes = R.drawable.ic_image_host_enable,
        )
        (hostEnablePreference as? SwitchPreference)?.isChecked = ImageHostManager.INSTANCE.isEnabled()
        // The switch state is copied from ImageHostManager before the listener is attached, so the
        // screen shows the manager's value.
        hostEnablePreference?.onPreferenceChangeListener = ImageHostEnabledListener()

        hostPreference = setPreferenceIconByKey(
            key = "key_set_image_host",
            iconRes = R.drawable.ic_image,
        )
        hostPreference?.setOnPreferenceClickListener {
            showImageHostDialog()
            true
        }

        hostConfigPreference = setPreferenceIconByKey(
            key = "key_set_image_host_config",
            iconRes = R.drawable.ic_image_host_config,
        )
        hostConfigPreference?.setOnPreferenceClickListener {
            showHostConfigDialog()
            true
        }

        setPreferenceIconByKey(
            key = "key_set_image_host_beta_feedback",
            iconRes = R.drawable.ic_notice,
        )?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            IntroManager.openStylePage(activity)
            true
        }

        // Runs after the host preferences are assigned; before that, the summaries would be
        // skipped by the null-safe calls.
        updateHostSummary()

        setPreferenceIconByKey(
            key = "__ocr_notice__",
            iconRes = R.drawable.ic_notice,
        )

        // Subscribing last means results are only handled once every preference exists.
        observeResults()
    }

    override fun getPreferenceXmlRes(): Int {
        return R.xml.preference_image
    }

    /**
     * DEFAULT and unavailable hosts are filtered out. Each item's id is the type's ordinal, and
     * that id is then used as an index into availableTypes().
     */
    fun showImageHostDialog() {
        val items = ImageHostType.availableTypes()
            .filter { it != ImageHostType.DEFAULT && it.isAvailable }
            .map { ListItem(it.ordinal, it.label, null) }
        val style = ThemeUtils.getInstance().theme
        val theme = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(style.isDarkTheme)
        builder.setBackgroundColor(colorOrDefault(style.backgroundColor, MenuDialog.Defaults.defaultBackgroundColor()))
        builder.setLockState(theme)
        builder.addMessageText(stringOf(R.string.image_host_select_title))
        builder.addSelectableList(items, false) { dlg, item ->
            val type = ImageHostType.availableTypes()[item.id]
            ImageHostManager.INSTANCE.setHostType(type)
            // After the host changes, both summaries are refreshed, so the config line turns red
            // again if the new host has no saved config.
            updateHostSummary()
            dlg.dismiss()
        }
        builder.build().show(getActivityFragmentManager(), "image-host")
    }

    /**
     * Asks for confirmation before saving; SettingImageSavedLambda receives the host, the config
     * and this fragment.
     */
    fun confirmSaveHost(host: ImageHostType, config: ImageHostConfig) {
        showConfirmDialog(
            message = stringOf(R.string.image_host_save_confirm),
            callback = SettingImageSavedLambda(host, config, this)
        ).show(getActivityFragmentManager(), "cfm-save")
    }

    /**
     * Needs a chosen host; with DEFAULT selected it only shows a toast and opens no dialog.
     */
    fun showHostConfigDialog() {
        val host = ImageHostManager.INSTANCE.getHostType()
        if (host == ImageHostType.DEFAULT) {
            showToastRes(R.string.image_host_select_first)
            return
        }

        // The content's callback stores the config and starts a test through baseViewModel, whose
        // results reach the observers set up in observeResults.
        val content = ImageHostConfigContent(host, { config ->
            hostConfig = config
            baseViewModel.testImageHost(config)
        })

        val style = ThemeUtils.getInstance().theme
        val theme = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(style.isDarkTheme)
        builder.setBackgroundColor(colorOrDefault(style.backgroundColor, MenuDialog.Defaults.defaultBackgroundColor()))
        builder.setLockState(theme)
        builder.addMessageText(formatStringOf(R.string.image_host_config_title, host.label))
        builder.setCustomView(content)
        // The buttons are handled by SettingImageDialogResultLambda, which receives the content
        // view, this fragment and the host.
        builder.setCallbackButtons(
            positive = stringOf(R.string.image_host_config_positive),
            negative = stringOf(R.string.image_host_config_negative),
            callback = SettingImageDialogResultLambda(content, this, host)
        )
        builder.build().show(getActivityFragmentManager(), "image-host-config")
    }

    /**
     * The host label always becomes the summary. The config line reads configured when loadConfig
     * returns non-null and shows red text otherwise.
     */
    fun updateHostSummary() {
        val host = ImageHostManager.INSTANCE.getHostType()
        hostPreference?.summary = host.label
        val config = ImageHostManager.INSTANCE.loadConfig(host)
        if (config != null) {
            hostConfigPreference?.summary = stringOf(R.string.image_host_configured)
        } else {
            hostConfigPreference?.summary =
                colorize(stringOf(R.string.image_host_not_configured), Color.RED)
        }
    }

    /**
     * start needs only a Context, because the title and the fragment class are fixed here.
     */
    companion object {
        /**
         * Start this fragment, via a [FragmentContainer]
         *
         * @param context the context used to start the [FragmentContainer]
         */
        fun start(context: Context) {
            FragmentContainer.forClassWithTitle(SettingImage::class.java, stringOf(R.string.setting_image_title)).start(context)
        }
    }
}
