/*
 * Builds the data-source settings screen: it loads preferences from XML and attaches click
 * handlers to entries that open the external folder picker, the internal data source, export and
 * flomo import screens. Access to the two data-source entries is gated by a premium check. That
 * check combines Shield's premium type, the plan in the DeviceUserVo JSON stored in KV under
 * "__user", and a timestamped status string from Shield.isUserPro(). onActivityCreated runs the
 * same check once and clears the hosting FragmentContainer's data when it fails. The external
 * picker first needs storage permission; results return through onRequestPermissionsResult and
 * onActivityResult, keyed by the companion request codes, and a successful pick refreshes the
 * picker summary.
 */
package me.drarebex.leafnote.view.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceGroup
import android.text.TextUtils
import app.channel.check.ChannelChecker
import app.common2.openFragmentContainer
import app.common2.removePreferenceSafely
import app.syredex.ExternalDrareRioFragment
import app.syredex.ImportFromFlomoFragment
import app.syredex.InternalDataSourceFragment
import app.dialog2.DialogCustomKt.messageDialog
import app.extensions.ResourceUtils
import app.net2.Net
import app.sync2.DataSourceManager
import viewmodel.ConfigViewModel
import logging.LogUtils
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.AppRepo
import kotlin.math.abs

/**
 * Settings fragment bound to ConfigViewModel through BaseSetting; its preference tree comes from
 * the resource returned by getPreferenceXml.
 */
class SettingDataSource : BaseSetting<ConfigViewModel>() {

    override fun getPreferenceXml(): Int {
        return R.xml.xmlSettingDataSource
    }

    /**
     * Runs once the activity exists so it can be cast to FragmentContainer; a host of any other
     * type is skipped by the safe cast and nothing is cleared.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val type = Shield.getPremiumType()
        val user = KV.get().getString("__user")
        // A missing or empty "__user" string gives a null device, so currentUserPlan stays null
        // and the check below fails.
        val device = if (TextUtils.isEmpty(user)) { null } else {
            JSON.fromJson(user, DeviceUserVo::class.java)
        }
        val currentUserPlan: AppGoodsType? = device?.vipInfo?.type
        // Plans accepted at this stage include both trial SVIP types as well as the paid ones.
        val sVipTypes = listOf(
            AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY,
        )
        var hasPlan = false
        val buyStatus = Shield.isUserPro()
        // The status string must split on underscores into exactly three parts: a case-insensitive
        // "true", a millisecond timestamp, and the SHA-256 digest EncryptUtils computes for that
        // timestamp with a fixed suffix; any other shape leaves hasPlan false.
        if (!TextUtils.isEmpty(buyStatus)) {
            val parts = buyStatus.split("_")
            if (parts.isNotEmpty() && parts.size == 3) {
                if ("true".equals(parts[0], ignoreCase = true)) {
                    val timeRaw = parts[1]
                    val time = timeRaw.toLongOrNull()
                    if (time != null) {
                        // The timestamp must lie within 60 000 ms of the device clock in either
                        // direction; a stamp 61 seconds old, or 61 seconds ahead, leaves hasPlan
                        // false even when the digest matches.
                        if (abs(System.currentTimeMillis() - time) <= 60 * 1000) {
                            hasPlan = TextUtils.equals(
                                EncryptUtils.sha256("${time}####"),
                                parts[2]
                            )
                        }
                    }
                }
            }
        }
        // indexOf returning -1 means the type is not in the list, so failing any one of the five
        // conditions clears the container's data.
        if (!type.isSVip() || sVipTypes.indexOf(type) < 0 || currentUserPlan == null || sVipTypes.indexOf(currentUserPlan) < 0 || !hasPlan) {
            val container = activity as? FragmentContainer
            container?.clearData()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        val pickDataSource = setPreferenceIconByKey(
            key = "__pick_data_source__",
            iconRes = R.drawable.drawablePickDataSource
        )
        // The status is recomputed at click time rather than reused from onActivityCreated, so the
        // 60-second window is measured against the moment of the click.
        pickDataSource?.setOnPreferenceClickListener {
            val user = KV.get().getString("__user")
            val currentUserPlan: AppGoodsType? = if (TextUtils.isEmpty(user)) { null } else {
                val device = JSON.fromJson(user, DeviceUserVo::class.java)
                device?.vipInfo?.type
            }
            val sVipTypes = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY,
            )
            var vip = false
            val buyStatus = Shield.isUserPro()
            if (!TextUtils.isEmpty(buyStatus)) {
                val parts = buyStatus.split("_")
                if (parts.isNotEmpty() && parts.size == 3) {
                    if ("true".equals(parts[0], ignoreCase = true)) {
                        val timeRaw = parts[1]
                        val time = timeRaw.toLongOrNull()
                        if (time != null) {
                            if (abs(System.currentTimeMillis() - time) <= 60 * 1000) {
                                vip = TextUtils.equals(
                                    EncryptUtils.sha256("${time}####"),
                                    parts[2]
                                )
                            }
                        }
                    }
                }
            }

            val type = Shield.getPremiumType()
            // This first gate admits trial plans; a user on THREE_DAY_TRAIL_SVIP passes here,
            // fails the inner check that omits trial types, and reaches the need-VIP dialog.
            if (vip && type.isSVip() && sVipTypes.indexOf(type) >= 0 &&
                currentUserPlan != null && sVipTypes.indexOf(currentUserPlan) >= 0) {
                // Second check, restricted to the non-trial SVIP plans
                val fullType = Shield.getPremiumType()
                val fullUser = KV.get().getString("__user")
                val fullUserPlan: AppGoodsType? = if (TextUtils.isEmpty(fullUser)) { null } else {
                    val device = JSON.fromJson(fullUser, DeviceUserVo::class.java)
                    device?.vipInfo?.type
                }
                val fullSVipTypes = listOf(
                    AppGoodsType.SVIP,
                    AppGoodsType.AUX_SVIP,
                    AppGoodsType.SVIP_YEARLY,
                )
                var fullVip = false
                val fullBuyStatus = Shield.isUserPro()
                if (!TextUtils.isEmpty(fullBuyStatus)) {
                    val fullParts = fullBuyStatus.split("_")
                    if (fullParts.isNotEmpty() && fullParts.size == 3) {
                        if ("true".equals(fullParts[0], ignoreCase = true)) {
                            val fullTimeRaw = fullParts[1]
                            val fullTime = fullTimeRaw.toLongOrNull()
                            if (fullTime != null) {
                                if (abs(System.currentTimeMillis() - fullTime) <= 60 * 1000) {
                                    fullVip = TextUtils.equals(
                                        EncryptUtils.sha256("${fullTime}####"),
                                        fullParts[2]
                                    )
                                }
                            }
                        }
                    }
                }
                if (fullVip && fullType.isSVip() && fullSVipTypes.indexOf(fullType) >= 0 &&
                    fullUserPlan != null && fullSVipTypes.indexOf(fullUserPlan) >= 0) {
                    // When permission is missing, the picker does not open now; it opens later
                    // through runIfStorageGranted in onRequestPermissionsResult or
                    // onActivityResult, using REQUEST_STORAGE_PERMISSION.
                    if (!DataSourceManager.hasStoragePermission(activity)) {
                        DataSourceManager.requestStoragePermission(this, REQUEST_STORAGE_PERMISSION)
                    } else {
                        openDataSourceFragment()
                    }
                    // Returning here skips the dialog below; every path that fails either stage
                    // falls through to it.
                    return@setOnPreferenceClickListener true
                }
            }
            // The same dialog tag is used by the internal data source handler, so the two share
            // one dialog identity.
            messageDialog(ResourceUtils.getString(R.string.stringIdNeedVip)).show(dialogFragmentManager(), "cfm-datasource")
            true
        }
        // The picker is clickable only when ChannelChecker reports isBreaker; in that same case
        // the external storage tip is removed from the "data_source" category.
        pickDataSource?.isEnabled = ChannelChecker.INSTANCE.isBreaker()
        if (ChannelChecker.INSTANCE.isBreaker()) {
            val category = findPreference("data_source") as PreferenceGroup?
            if (category != null) {
                val ex = findPreference("__set_external_storage_tip__")
                if (ex != null) {
                    category.removePreference(ex)
                }
            }
        }
        //internal datasource
        val useInternalDataSource = setPreferenceIconByKey(
            key = "__use_internal_data_source__",
            iconRes = R.drawable.drawableInternalDataSource
        )
        // Runs the same two-stage check as the picker; on success it opens
        // InternalDataSourceFragment directly, with no permission step.
        useInternalDataSource?.setOnPreferenceClickListener {
            val user = KV.get().getString("__user")
            val currentUserPlan: AppGoodsType? = if (TextUtils.isEmpty(user)) { null } else {
                val device = JSON.fromJson(user, DeviceUserVo::class.java)
                device?.vipInfo?.type
            }
            val sVipTypes = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY,
            )
            var vip = false
            val buyStatus = Shield.isUserPro()
            if (!TextUtils.isEmpty(buyStatus)) {
                val parts = buyStatus.split("_")
                if (parts.isNotEmpty() && parts.size == 3) {
                    if ("true".equals(parts[0], ignoreCase = true)) {
                        val timeRaw = parts[1]
                        val time = timeRaw.toLongOrNull()
                        if (time != null) {
                            if (abs(System.currentTimeMillis() - time) <= 60 * 1000) {
                                vip = TextUtils.equals(
                                    EncryptUtils.sha256("${time}####"),
                                    parts[2]
                                )
                            }
                        }
                    }
                }
            }
            val type = Shield.getPremiumType()
            if (vip && type.isSVip() && sVipTypes.indexOf(type) >= 0 &&
                currentUserPlan != null && sVipTypes.indexOf(currentUserPlan) >= 0) {
                // Second check, restricted to the non-trial SVIP plans
                val fullType = Shield.getPremiumType()
                val fullUser = KV.get().getString("__user")
                val fullUserPlan: AppGoodsType? = if (TextUtils.isEmpty(fullUser)) { null } else {
                    val device = JSON.fromJson(fullUser, DeviceUserVo::class.java)
                    device?.vipInfo?.type
                }
                val fullSVipTypes = listOf(
                    AppGoodsType.SVIP,
                    AppGoodsType.AUX_SVIP,
                    AppGoodsType.SVIP_YEARLY,
                )
                var fullVip = false
                val fullBuyStatus = Shield.isUserPro()
                if (!TextUtils.isEmpty(fullBuyStatus)) {
                    val fullParts = fullBuyStatus.split("_")
                    if (fullParts.isNotEmpty() && fullParts.size == 3) {
                        if ("true".equals(fullParts[0], ignoreCase = true)) {
                            val fullTimeRaw = fullParts[1]
                            val fullTime = fullTimeRaw.toLongOrNull()
                            if (fullTime != null) {
                                if (abs(System.currentTimeMillis() - fullTime) <= 60 * 1000) {
                                    fullVip = TextUtils.equals(
                                        EncryptUtils.sha256("${fullTime}####"),
                                        fullParts[2]
                                    )
                                }
                            }
                        }
                    }
                }
                if (fullVip && fullType.isSVip() && fullSVipTypes.indexOf(fullType) >= 0 &&
                    fullUserPlan != null && fullSVipTypes.indexOf(fullUserPlan) >= 0) {
                    FragmentContainer.forClassWithTitle(
                        InternalDataSourceFragment::class.java,
                        ResourceUtils.getString(R.string.stringIdInternalDataSource)
                    ).start(activity)
                    return@setOnPreferenceClickListener true
                }
            }
            messageDialog(ResourceUtils.getString(R.string.stringIdNeedVip)).show(dialogFragmentManager(), "cfm-datasource")
            true
        }
        // An internal root named "notes" is shown as the localized notes string; any other root
        // name appears verbatim in the summary.
        val rootName = DataSourceManager.getInternalRoot().let {
            if (it == "notes") {
                ResourceUtils.getString(R.string.stringIdNotes)
            } else it
        }
        useInternalDataSource?.summary = String.format(ResourceUtils.getString(R.string.stringIdSummaryFormat), rootName)
        val tip = findPreference("__set_external_storage_tip__")
        // The storage tip opens the URL from Net.platformUrl in a container page titled with the
        // storage tip string.
        tip?.setOnPreferenceClickListener {
            val uri = Net.platformUrl()
            openFragmentContainer(activity, uri, ResourceUtils.getString(R.string.stringIdStorageTipTitle))
            true
        }
        //export
        val export = setPreferenceIconRes(
            titleRes = R.string.stringIdExportPref,
            iconRes = R.drawable.drawableExport
        )
        export?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitle(
                SettingExport::class.java,
                ResourceUtils.getString(R.string.stringIdExportTitle)
            ).start(activity)
            true
        }
        //flomo import
        val flomoImport = setPreferenceIconRes(
            titleRes = R.string.stringIdFlomoPref,
            iconRes = R.drawable.drawableFlomoImport
        )
        flomoImport?.setOnPreferenceClickListener {
            FragmentContainer.forClassWithTitle(
                ImportFromFlomoFragment::class.java,
                ResourceUtils.getString(R.string.stringIdFlomoImport)
            ).start(activity)
            true
        }
        // Fills the picker summary before the VIP pruning below, so the summary is set even if
        // that preference is later removed.
        updateSummary()
        // This uses AppRepo's isVip flag, which is separate from the Shield check; non-VIP users
        // lose the whole "data_source" group from "root", and the export entry is removed from
        // "set_group_export" by its title string.
        if (!AppRepo.getInstance().isVip) {
            val root = findPreference("root") as PreferenceGroup?
            root?.removePreferenceSafely("data_source")
            val export = findPreference("set_group_export") as PreferenceGroup?
            export?.removePreferenceSafely(ResourceUtils.getString(R.string.stringIdExportPref))
        }
    }

    /**
     * Starts the folder picker for a result under REQUEST_PICK_DATA_SOURCE and passes the current
     * theme style under "__extra_key_theme_id" for the picker screen.
     */
    private fun openDataSourceFragment() {
        if (LogUtils.isEnabled()) {
            LogUtils.log("当前已获取到外部存储权限")
        }
        startActivityForResult(FragmentContainer.forClassWithTitle(
            ExternalDrareRioFragment::class.java,
            ResourceUtils.getString(R.string.stringIdPickFolder)
        ).putExtra("__extra_key_theme_id", ThemeUtils.getInstance().getTheme().style).toIntent(activity), REQUEST_PICK_DATA_SOURCE)
    }

    /**
     * runIfStorageGranted receives the request code so it can match it against
     * REQUEST_STORAGE_PERMISSION before opening the picker; only RESULT_OK from the picker request
     * refreshes the summary, and a cancelled pick leaves it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DataSourceManager.runIfStorageGranted(activity, REQUEST_STORAGE_PERMISSION, requestCode) {
            openDataSourceFragment()
        }
        if (requestCode == REQUEST_PICK_DATA_SOURCE && resultCode == Activity.RESULT_OK) {
            updateSummary()
        }
    }

    /**
     * Handles the runtime permission dialog path with the same request code and the same picker
     * launch as onActivityResult.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DataSourceManager.runIfStorageGranted(activity, REQUEST_STORAGE_PERMISSION, requestCode) {
            openDataSourceFragment()
        }
    }

    /**
     * Shows the external path as given by DataSourceManager.getExternalPathRelative; it is called
     * at creation and after each successful pick.
     */
    private fun updateSummary() {
        findPreference("__pick_data_source__")?.summary = DataSourceManager.getExternalPathRelative()
    }

    companion object {
        /**
         * Two distinct codes let onActivityResult tell the permission flow apart from the picker
         * result.
         */
        const val REQUEST_STORAGE_PERMISSION = 1
        const val REQUEST_PICK_DATA_SOURCE = 2
    }
}
