/*
 * Builds the export and import settings screen and gates its actions on two membership tiers. Each
 * gate combines three inputs: the premium type from Shield, the membership type in the JSON user
 * record stored under "__user" in KV, and a time-stamped token from Shield. A tier passes only
 * when the token is under a minute old, its hash matches, and both types sit in that tier's list.
 * onSettingCreated wires the click listeners and binds ExportService, onServiceConnected registers
 * this fragment as the service callback so onFinished can refresh the export-paths summary, and
 * onDestroy removes the callback and unbinds.
 */
package me.drarebex.leafnote.view.setting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.IBinder
import android.preference.Preference
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import ai.AppHost
import ai.NoteFileStore
import app.common2.openFragmentContainer
import app.config.TrackManager
import app.crashreport.ReportFragment
import app.drarerio.DialogKt.showMessageDialog
import extensions.ColorHelper
import app.extensions.ResourceUtils
import extensions.safeToast
import app.net2.Net
import logging.LogUtils
import viewmodel.ConfigViewModel
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.async.export.ExportService
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.manager.impl.ExportManager
import me.drarebex.leafnote.manager.impl.FileOperator
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.DeviceRepo

/**
 * Export settings
 *
 */
class SettingExport : BaseSetting<ConfigViewModel>(), ExportService.ExportCallback, ServiceConnection {

    /**
     * Summary shows storageInfo.basePath; it is set in onSettingCreated and re-read in
     * onActivityResult.
     */
    private var storagePreference: Preference? = null
    /**
     * Enabled state and summary are driven only by updatePathSummary, from the stored export paths
     * and from each onFinished call.
     */
    private var pathPreference: Preference? = null

    /**
     * Stays null until onServiceConnected runs, so every use goes through ?. and is skipped while
     * the service is not yet bound.
     */
    private var exportService: ExportService? = null

    /**
     * ExportManager.INSTANCE seen through the NoteFileStore type; only its basePath is read here.
     */
    private val storageInfo: NoteFileStore = ExportManager.INSTANCE
    /**
     * FileOperator.INSTANCE seen through the AppHost type; it handles all-files access via
     * hasAllFilesAccess, attachFragment and onActivityResult.
     */
    private val permissionHelper: AppHost = FileOperator.INSTANCE

    /**
     * Runs both tier checks once when the activity is ready. If neither tier passes, it asks the
     * host to clearData, and nothing happens when the activity is not a FragmentContainer.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // 检测用户的权限
        val activate = Shield.getPremiumType()
        // Stays null when "__user" is empty or the parsed record has no vipInfo, and a null type
        // fails the tier check below.
        var vipType: AppGoodsType? = null
        val userString = KV.get().getString("__user")
        if (!TextUtils.isEmpty(userString)) {
            val deviceUser = JSON.fromJson(userString, DeviceUserVo::class.java)
            vipType = deviceUser?.vipInfo?.type
        }
        val vipListActive = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
            AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
        var vipActivate = false
        val userPremium = Shield.isUserPremium()
        if (!TextUtils.isEmpty(userPremium)) {
            // The token must split on "_" into exactly three parts: "true" in any case, a
            // millisecond timestamp, and the sha256 of that timestamp followed by "####". Any
            // other part count, such as one from an extra underscore, leaves vipActivate false.
            val premiums: List<String> = userPremium.split("_")
            if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                val time = premiums[1].toLongOrNull()
                if (time != null) {
                    // Math.abs lets a timestamp slightly in the future pass as well. For example,
                    // time 5000 and now 50000 give 45000, which is within 60000 and passes; now
                    // 70000 gives 65000 and fails.
                    val tm = Math.abs(System.currentTimeMillis() - time)
                    val originData = "${time}####"
                    if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                        // The Shield type must report isVip and be in the VIP list, and the stored
                        // user type must also be in that list. A Shield VIP whose stored record
                        // says SVIP therefore fails this tier.
                        vipActivate = activate.isVip() && vipListActive.indexOf(activate) >= 0 && vipType != null && vipListActive.indexOf(vipType) >= 0
                    }
                }
            }
        }
        // 检测用户的权限
        val activateSVip = Shield.getPremiumType()
        // Same procedure for the second tier, but it reads Shield.isUserPro for the token,
        // requires isSVip, and uses the SVIP list, which also includes SVIP_YEARLY.
        var vipTypeSVip: AppGoodsType? = null
        val userSVipString = KV.get().getString("__user")
        if (!TextUtils.isEmpty(userSVipString)) {
            val deviceUser = JSON.fromJson(userSVipString, DeviceUserVo::class.java)
            vipTypeSVip = deviceUser?.vipInfo?.type
        }
        val vipSVipListActive = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
        var vipSVipActivate = false
        val userSVipPremium = Shield.isUserPro()
        if (!TextUtils.isEmpty(userSVipPremium)) {
            val premiums: List<String> = userSVipPremium.split("_")
            if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                val time = premiums[1].toLongOrNull()
                if (time != null) {
                    val tm = Math.abs(System.currentTimeMillis() - time)
                    val originData = "${time}####"
                    if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                        vipSVipActivate = activateSVip.isSVip() && vipSVipListActive.indexOf(activateSVip) >= 0 && vipTypeSVip != null && vipSVipListActive.indexOf(vipTypeSVip) >= 0
                    }
                }
            }
        }
        // 非会员用户
        if (!vipSVipActivate) {
            // Data is cleared only when both tiers fail; either tier alone keeps it.
            if (!vipActivate) {
                (activity as? FragmentContainer)?.clearData()
            }
        }
    }

    /**
     * Attaches listeners to the export, import, storage and path preferences, fills their
     * summaries from KV and storageInfo, then binds ExportService.
     */
    override fun onSettingCreated(savedInstanceState: Bundle?) {
        val exportSetting = findPreferenceById(R.string.stringIdExportSetting)
        // Export click: records the tracking event, then repeats both tier checks from
        // onActivityCreated fresh on every click, because the token expires after a minute.
        exportSetting?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // 统计用户操作
            TrackManager.trackLegacy("export_setting_export")
            // 检测用户的权限
            val activate = Shield.getPremiumType()
            var vipType: AppGoodsType? = null
            val userString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userString)) {
                val deviceUser = JSON.fromJson(userString, DeviceUserVo::class.java)
                vipType = deviceUser?.vipInfo?.type
            }
            val vipListActive = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
            var vipActivate = false
            val userPremium = Shield.isUserPremium()
            if (!TextUtils.isEmpty(userPremium)) {
                val premiums: List<String> = userPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipActivate = activate.isVip() && vipListActive.indexOf(activate) >= 0 && vipType != null && vipListActive.indexOf(vipType) >= 0
                        }
                    }
                }
            }
            // 检测用户的权限
            val activateSVip = Shield.getPremiumType()
            var vipTypeSVip: AppGoodsType? = null
            val userSVipString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userSVipString)) {
                val deviceUser = JSON.fromJson(userSVipString, DeviceUserVo::class.java)
                vipTypeSVip = deviceUser?.vipInfo?.type
            }
            val vipSVipListActive = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
            var vipSVipActivate = false
            val userSVipPremium = Shield.isUserPro()
            if (!TextUtils.isEmpty(userSVipPremium)) {
                val premiums: List<String> = userSVipPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipSVipActivate = activateSVip.isSVip() && vipSVipListActive.indexOf(activateSVip) >= 0 && vipTypeSVip != null && vipSVipListActive.indexOf(vipTypeSVip) >= 0
                        }
                    }
                }
            }
            if (!vipSVipActivate) {
                if (!vipActivate) {
                    // With neither tier, shows a message dialog tagged "premium-require" and
                    // consumes the click without exporting.
                    showMessageDialog(null)
                        .show(getActivityFragmentManager(), "premium-require")
                    return@OnPreferenceClickListener true
                }
            }
            // Despite its name, checkPremiumAndRun performs no membership check; it only handles
            // storage permission before starting the service.
            checkPremiumAndRun("__action_data_export")
            true
        }
        val importSetting = findPreferenceById(R.string.stringIdImportSetting)
        // Import click: same gate and dialog as export, but it starts the service with the
        // "__action_data_import" action.
        importSetting?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // 统计用户操作
            TrackManager.trackLegacy("export_setting_import")
            // 检测用户的权限
            val activate = Shield.getPremiumType()
            var vipType: AppGoodsType? = null
            val userString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userString)) {
                val deviceUser = JSON.fromJson(userString, DeviceUserVo::class.java)
                vipType = deviceUser?.vipInfo?.type
            }
            val vipListActive = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
            var vipActivate = false
            val userPremium = Shield.isUserPremium()
            if (!TextUtils.isEmpty(userPremium)) {
                val premiums: List<String> = userPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipActivate = activate.isVip() && vipListActive.indexOf(activate) >= 0 && vipType != null && vipListActive.indexOf(vipType) >= 0
                        }
                    }
                }
            }
            // 检测用户的权限
            val activateSVip = Shield.getPremiumType()
            var vipTypeSVip: AppGoodsType? = null
            val userSVipString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userSVipString)) {
                val deviceUser = JSON.fromJson(userSVipString, DeviceUserVo::class.java)
                vipTypeSVip = deviceUser?.vipInfo?.type
            }
            val vipSVipListActive = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
            var vipSVipActivate = false
            val userSVipPremium = Shield.isUserPro()
            if (!TextUtils.isEmpty(userSVipPremium)) {
                val premiums: List<String> = userSVipPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipSVipActivate = activateSVip.isSVip() && vipSVipListActive.indexOf(activateSVip) >= 0 && vipTypeSVip != null && vipSVipListActive.indexOf(vipTypeSVip) >= 0
                        }
                    }
                }
            }
            if (!vipSVipActivate) {
                if (!vipActivate) {
                    showMessageDialog(null)
                        .show(getActivityFragmentManager(), "premium-require")
                    return@OnPreferenceClickListener true
                }
            }
            checkPremiumAndRun("__action_data_import")
            true
        }
        if (SDK_INT >= 30) {
            // On API 30 and above this calls hasAllFilesAccess and discards the result.
            FileOperator.INSTANCE.hasAllFilesAccess()
        }

        // !! throws if R.xml.xmlSettingExport lacks this preference.
        storagePreference = findPreferenceById(R.string.stringIdStorageSetting)!!
        storagePreference?.setSummary(storageInfo.basePath)
        findPreferenceById(R.string.stringIdLastExport)!!.also {
            // The KV key is the text of the stringIdLastExport resource, not its id; an empty
            // value shows "--".
            val date = KV.get().getString(ResourceUtils.getString(R.string.stringIdLastExport))
            it.summary = if (TextUtils.isEmpty(date)) "--" else date
        }
        val storageSetting = findPreferenceById(R.string.stringIdStorageSetting)
        // Storage location can only be changed on API 30 and above; the click listener repeats
        // that version check.
        storageSetting?.isEnabled = SDK_INT >= 30

        storageSetting?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            if (SDK_INT >= 30) {
                permissionHelper.attachFragment(this)
            }
            true
        }

        pathPreference = findPreferenceById(R.string.stringIdExportPath)!!
        // !! throws when KV has no set stored under this key, so the key must exist before the
        // screen opens.
        val exportPaths = KV.get().getStringSet(ResourceUtils.getString(R.string.stringIdExportPaths))!!
        updatePathSummary(exportPaths)
        // Path click uses the same two-tier gate, but on failure it shows a toast instead of the
        // dialog; on success it opens ReportFragment with 3.
        pathPreference?.setOnPreferenceClickListener {
            // 检测用户的权限
            val activate = Shield.getPremiumType()
            var vipType: AppGoodsType? = null
            val userString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userString)) {
                val deviceUser = JSON.fromJson(userString, DeviceUserVo::class.java)
                vipType = deviceUser?.vipInfo?.type
            }
            val vipListActive = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP,
                AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
            var vipActivate = false
            val userPremium = Shield.isUserPremium()
            if (!TextUtils.isEmpty(userPremium)) {
                val premiums: List<String> = userPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipActivate = activate.isVip() && vipListActive.indexOf(activate) >= 0 && vipType != null && vipListActive.indexOf(vipType) >= 0
                        }
                    }
                }
            }
            // 检测用户的权限
            val activateSVip = Shield.getPremiumType()
            var vipTypeSVip: AppGoodsType? = null
            val userSVipString = KV.get().getString("__user")
            if (!TextUtils.isEmpty(userSVipString)) {
                val deviceUser = JSON.fromJson(userSVipString, DeviceUserVo::class.java)
                vipTypeSVip = deviceUser?.vipInfo?.type
            }
            val vipSVipListActive = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
            var vipSVipActivate = false
            val userSVipPremium = Shield.isUserPro()
            if (!TextUtils.isEmpty(userSVipPremium)) {
                val premiums: List<String> = userSVipPremium.split("_")
                if (premiums.isNotEmpty() && premiums.size == 3 && "true".equals(premiums[0], ignoreCase = true)) {
                    val time = premiums[1].toLongOrNull()
                    if (time != null) {
                        val tm = Math.abs(System.currentTimeMillis() - time)
                        val originData = "${time}####"
                        if (tm <= 60 * 1000 && TextUtils.equals(EncryptUtils.sha256(originData), premiums[2])) {
                            vipSVipActivate = activateSVip.isSVip() && vipSVipListActive.indexOf(activateSVip) >= 0 && vipTypeSVip != null && vipSVipListActive.indexOf(vipTypeSVip) >= 0
                        }
                    }
                }
            }
            if (!vipSVipActivate) {
                if (!vipActivate) {
                    safeToast(R.string.stringIdPremiumRequired)
                    return@setOnPreferenceClickListener true
                }
            }
            ReportFragment.start(activity, 3)
            true
        }

        // BIND_AUTO_CREATE creates the service if needed; this fragment is the connection, and
        // onDestroy unbinds it.
        val intent = Intent(activity, ExportService::class.java)
        activity.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    /**
     * Forwards the result to permissionHelper first, then re-reads basePath so the storage summary
     * reflects whatever that result changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionHelper.onActivityResult(requestCode, resultCode, data)
        storagePreference?.summary = storageInfo.basePath
    }

    override fun getPreferenceXmlRes(): Int  = R.xml.xmlSettingExport

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds the export menu, which holds the help item handled below.
        inflater?.inflate(R.menu.menuSettingExport, menu)
    }

    /**
     * The help item opens Net.exportUrl() titled with the export-help string. The return value
     * always comes from super, even when the help item was handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.idExportHelp) {
            openFragmentContainer(activity, Net.exportUrl(), ResourceUtils.getString(R.string.stringIdExportHelp))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Progress updates from the service are ignored.
     */
    override fun onProgress(num: Int) {
    }

    /**
     * Called by ExportService through the callback registered in onServiceConnected, with the
     * paths it produced.
     */
    override fun onFinished(paths: List<String>) {
        updatePathSummary(paths)
    }

    /**
     * Refuses to start while the bound service reports isRunning. If the service is not bound yet,
     * exportService is null, the check is skipped, and the start goes ahead.
     */
    private fun startExportService(action: String) {
        if (exportService?.isRunning() == true) {
            safeToast(R.string.stringIdExportRunning)
            return
        }

        val intent = Intent(activity, ExportService::class.java)
        intent.action = action
        // When the fragment has no activity nothing starts, yet the tracking call below still
        // runs.
        activity?.startService(intent)

        DeviceRepo.getInstance().trackAction(65543L)
    }

    /**
     * On Android 11 or higher, starts at once if all-files access is granted; otherwise it hands
     * the fragment to permissionHelper and does not start. Older versions pass the start block to
     * runWithPermission with 65281.
     */
    private fun checkPremiumAndRun(action: String) {
        if (AppManager.isAndroid11OrHigher()) {
            if (permissionHelper.hasAllFilesAccess()) {
                startExportService(action)
            } else {
                permissionHelper.attachFragment(this)
            }
        } else {
            runWithPermission(65281) {
                startExportService(action)
            }
        }
    }

    /**
     * Example: three paths enable the preference and show the formatted stringIdPathsCount text
     * with 3, coloured red; an empty collection disables it and clears the summary.
     */
    private fun updatePathSummary(paths: Collection<String>) {
        // update preference
        pathPreference?.isEnabled = paths.isNotEmpty()
        if (paths.isNotEmpty()) {
            val count = String.format(ResourceUtils.getString(R.string.stringIdPathsCount), paths.size)
            val c = ColorHelper.colorize(count, Color.RED)
            pathPreference?.summary = c
        } else {
            pathPreference?.summary = ""
        }
    }

    /**
     * Removes the callback before unbinding so the service stops calling onFinished on this
     * destroyed fragment.
     */
    override fun onDestroy() {
        exportService?.removeCallback(this)
        activity.unbindService(this)
        super.onDestroy()
    }

    /**
     * Only logs the component; exportService keeps its last value after a disconnect.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtils.logComponent(name)
    }

    /**
     * The cast throws ClassCastException if the binder is not an ExportBinder. After it, the
     * callback is registered so onFinished can start arriving.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        LogUtils.logComponent(name)
        val binder = service as ExportService.ExportBinder
        exportService = binder.getService()
        exportService?.addCallback(this)
    }
}
