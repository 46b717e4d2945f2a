/*
 * Coordinates note sync: it gates manual and automatic sync behind a premium check, decides which
 * server to use, and keeps sync settings, failures and the last-sync time in the KV store.
 * syncNow, syncFolder and autoSync run the same sequence before handing a path to Shield.sync: the
 * premium gate, the network check, the Wi‑Fi rule and client availability. The same gate makes
 * resolveServer return ServerType.EMPTY. Failures are stored in KV as a string set and posted to
 * failure listeners on the main thread, while server changes reach sync listeners. The remaining
 * methods build themed dialogs that read or change these stored settings.
 */
package me.drarebex.leafnote.manager.impl

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import extensions.withAlpha
import app.sync.configurator.WebDAVConfigurator
import app.dialog.content.SimpleEditor
import app.converter.AppDatabaseHolder
import app.blur.MenuDialog
import app.blur.dismissSafely
import app.blur.dismissDialog as safeDismiss
import extensions.DialogTags
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.hashEquals
import extensions.hashOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.ItemSetListener
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.async.sync.CloudSyncService
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.VipInfoVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.premium.PremiumActivity
import me.drarebex.leafnote.view.setting.SettingSync
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.app.AppUtils
import me.drarebex.utils.data.ConvertUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.device.NetworkUtils
import me.drarebex.utils.store.KV
import me.drarebex.vmlib.base.BaseActivity
import app.dialog2.NotificationEnableDialog
import app.remote.server.FileSystem
import app.remote.server.ServerType
import dirs.AppDirs
import app.sync.SyncFailure
import sync.SyncType
import app.drarerio.DialogStyle
import widget.applyCornerBackground
import widget.buildTextDialog
import widget.createWarningDialog
import app.drarerio.showInActivity
import app.drarerio.DialogKt.showMessageDialog
import java.io.File
import kotlin.math.abs

/**
 * Sync manager.
 */
object SyncManager {
    /**
     * Read from KV once, when the object first loads. showSyncTypeDialog is the only code here
     * that reassigns it, and it writes both this field and the stored value so the two stay in
     * step.
     */
    private var syncType: SyncType =
        SyncType.fromValue(KV.get().getInt(ResourceUtils.getString((R.string.stringIdSyncType))))

    /**
     * These listeners receive the serialized failure set through postFailedItems.
     * addFailureListener skips duplicates, so a listener registered twice is still called once.
     */
    private val failureListeners: MutableList<ItemSetListener> = ArrayList()

    /**
     * notifyServerSwitching, switchServer and resetSyncConfiguration call these listeners in
     * registration order.
     */
    private val syncListeners: MutableList<SyncListener> = ArrayList()

    /** True while a CloudSyncWorker runs a sync (it sets this); the Git page starts no action meanwhile. */
    @Volatile
    var isRunning: Boolean = false

    @JvmStatic
    fun getCurrentSyncClient(): FileSystem {
        // resolveServer re-runs the premium gate on every call, so when the gate fails, the client
        // comes from ServerType.EMPTY's provider.
        val factory = resolveServer().provider
        return factory.createDialog()
    }

    @JvmStatic
    fun syncNow(context: Context) {
        // Uses the default confirm = true, so the notification warning may appear before the whole
        // note root is synced.
        checkSyncAvailable(context) { Shield.sync(context, NoteFileUtils.getRoot().path) }
    }

    @JvmStatic
    fun autoSync(context: Context) {
        // Manual mode stops automatic sync before any other check runs.
        if (syncType == SyncType.MANUAL) {
            return
        }
        // isGlobalSyncEnabled checks the global toggle and runs the full premium gate; the same
        // gate is then run again below against a freshly read token.
        if (!isGlobalSyncEnabled()) {
            return
        }
        val premiumType = Shield.getPremiumType()
        // The stored user JSON supplies the account's membership type. An empty string or a null
        // parse result leaves vipType null, which fails the gate further down.
        val userString = KV.get().getString("__user")
        var vipType : AppGoodsType? = null
        if (!TextUtils.isEmpty(userString)) {
            val user: DeviceUserVo? = JSON.fromJson(userString, DeviceUserVo::class.java)
            if (user != null) {
                val vip: VipInfoVo? = user.vipInfo
                if (vip != null) {
                    vipType = vip.type
                }
            }
        }
        // Only these membership types permit sync, both for the local premium type and for the
        // account's type.
        val syncVipTypes = listOf(
            AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY
        )
        // the pro token is "true_<timestamp>_<sha256>" and only accepted within a minute
        val c = Shield.isUserPro()
        if (TextUtils.isEmpty(c)) return
        // Splitting on underscore must give exactly three parts: flag, millisecond timestamp and
        // hash. For example, a token containing an extra underscore yields four parts and is
        // rejected.
        val str = c.split("_")
        if (str.isEmpty() || str.size != 3) return
        if (!"true".equals(str[0], true)) return
        val t = str[1].toLongOrNull() ?: return
        // A token more than 60000 ms away from now, in either direction, is refused. With t =
        // 120000 and now = 200000 the gap is 80000, so the method returns.
        if (abs(System.currentTimeMillis() - t) > 60000) return
        // The hash part must equal the SHA-256 of the timestamp text plus a fixed suffix, so
        // changing the timestamp alone makes the token fail.
        if (!TextUtils.equals(
                EncryptUtils.sha256(
                    t.toString() + "####"
                ), str[2]
            )
        ) return
        // Both the local premium type and the account's membership type must pass: the first must
        // report SVIP and appear in syncVipTypes, and the second must be present and in the list.
        if (!premiumType.isSVip()) return
        if (syncVipTypes.indexOf(premiumType) < 0) return
        if (vipType == null) return
        if (syncVipTypes.indexOf(vipType) < 0) return
        // Interval gate. With the last sync at 10000 and an interval of 5000, sync is due from
        // 15000, so a call at 12000 returns without syncing.
        if (getLastSyncTime() + syncType.interval > System.currentTimeMillis()) {
            return
        }
        // A missing connection is reported with a toast, unlike the Wi‑Fi rule just below.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showError(R.string.stringIdNetworkNotConnected)
            return
        }
        // When the Wi‑Fi-only rule blocks, this path returns with no message, whereas
        // checkSyncAvailable shows a prompt in the same case.
        if (!isNetworkSyncAllowed()) {
            return
        }
        // If the resolved server's client is not available, the user gets an error toast and
        // nothing is synced.
        val cl = getCurrentSyncClient()
        if (!cl.isAvailable) {
            ToastHelper.showError(R.string.stringIdSyncClientUnavailable)
            return
        }
        // autoSync asks for no confirmation and syncs the whole note root.
        Shield.sync(context, NoteFileUtils.getRoot().path)
    }

    @JvmStatic
    fun resetSyncConfiguration(context: AppCompatActivity) {
        // Order matters here. The provider is stopped while resolveServer still sees the old CS
        // value; once setCS replaces that value, the lookup may resolve to a different server.
        resolveServer().provider.onStop(context)
        clearSyncStats()
        Shield.setCS("cleared")
        // Listeners are told the server is now EMPTY.
        syncListeners.forEach {
            it.onServerChanged(ServerType.EMPTY)
        }
    }

    @JvmStatic
    fun clearSyncStats() {
        val app = UtilsApp.getApp()
        // The sync service is stopped before the stored sync state is cleared.
        CloudSyncService.stopSync(app)
        // The table delete runs on IO in a fire-and-forget GlobalScope coroutine, so the KV
        // removals below and the method's return do not wait for it.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                AppDatabaseHolder.provider.getInstance().getSyncStateDao().deleteAll()
            }
        }
        // Removing both keys resets the list that getFailures reads and the time that autoSync's
        // interval check compares against.
        KV.get().remove(ResourceUtils.getString(R.string.stringIdSyncFailures))
        KV.get().remove(ResourceUtils.getString(R.string.stringIdLastSyncTime))
    }

    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        // Both the app-wide switch and the sync worker's own channel must be on.
        // checkSyncWarningThen uses this result to decide whether to warn.
        val areNotificationsEnabled = AppUtils.areNotificationsEnabled()
        val channelEnabled = AppUtils.isNotificationChannelEnabled(CloudSyncService.getWorkerTag())
        return areNotificationsEnabled && channelEnabled
    }

    @JvmStatic
    fun syncFolder(context: Context, folder: String) {
        // Runs the same gate and confirmation flow as syncNow, but syncs only the given folder
        // path.
        checkSyncAvailable(context) { Shield.sync(context, folder) }
    }

    @JvmStatic
    fun addFailureListener(listener: ItemSetListener) {
        // Duplicates are skipped, so repeated registration does not cause repeated callbacks.
        if (!failureListeners.contains(listener)) failureListeners.add(listener)
    }

    @JvmStatic
    fun removeFailureListener(listener: ItemSetListener) {
        failureListeners.remove(listener)
    }

    @JvmStatic
    fun addSyncListener(listener: SyncListener) {
        if (!syncListeners.contains(listener)) syncListeners.add(listener)
    }

    @JvmStatic
    fun removeSyncListener(listener: SyncListener) {
        if (syncListeners.contains(listener)) syncListeners.remove(listener)
    }

    @JvmStatic
    fun notifyServerSwitching(server: ServerType) {
        // Only announces the pending server; unlike switchServer, it changes no stored state.
        syncListeners.forEach {
            it.onServerSwitching(server)
        }
    }

    @JvmStatic
    fun removeFailure(failure: SyncFailure) {
        // Read-modify-write: the stored set is fetched, the key is removed, the failure's string
        // form is dropped from the fetched set, and the set is stored again before listeners are
        // told. Matching relies on SyncFailure.toString producing the same string that
        // saveFailures stored.
        val failures = KV.get().getStringSet(ResourceUtils.getString(R.string.stringIdSyncFailures))
        KV.get().remove(ResourceUtils.getString(R.string.stringIdSyncFailures))
        failures.remove(failure.toString())
        KV.get().put(ResourceUtils.getString(R.string.stringIdSyncFailures), failures)
        postFailedItems(failures)
    }

    @JvmStatic
    fun saveFailures(failures: List<SyncFailure>) {
        // Converting to a set of toString values collapses failures whose strings are equal into
        // one entry.
        val serialize = failures.map { it.toString() }.toSet()
        KV.get().put(ResourceUtils.getString(R.string.stringIdSyncFailures), serialize)
        // Saving failures also stamps the last sync time, so each save counts as a finished sync
        // for autoSync's interval check; removeFailure does not stamp it.
        KV.get().put(ResourceUtils.getString(R.string.stringIdLastSyncTime), System.currentTimeMillis())
        postFailedItems(serialize)
    }

    @JvmStatic
    fun getFailures(): List<SyncFailure> {
        val failuresSet = KV.get().getStringSet(
            ResourceUtils.getString(R.string.stringIdSyncFailures)
        )
        // Each stored string is parsed back through SyncFailure.FACTORY, and the order follows the
        // stored set's iteration order.
        return failuresSet.map { SyncFailure.FACTORY.parse(it) }.toList()
    }

    @JvmStatic
    fun getSyncType(): SyncType {
        return syncType
    }

    @JvmStatic
    fun showSyncTypeDialog(fm: FragmentManager, callback: (SyncType) -> Unit) {
        // Each item id is the SyncType value, which the click handler maps back with fromValue.
        val items =  SyncType.entries.map {
            MenuDialog.Item(it.value, it.label, null)
        }.toList()
        val styleANS = ThemeUtils.getInstance().theme
        val on = DialogStyle.getLockState(false)
        val bd = MenuDialog.NoteDialogBuilder()
        bd.setDarkTheme(styleANS.isDarkTheme)
        bd.setBackgroundColor(styleANS.backgroundColor.withAlpha(MenuDialog.Alpha.default))
        bd.setLockState(on)
        bd.setTitle(ResourceUtils.getString(R.string.stringIdSyncTypeTitle))
        // Picking an item saves the choice, reports it and dismisses the dialog; the positive
        // button only closes it.
        bd.setItems(items, false) { dialog, item ->
            syncType = SyncType.fromValue(item.id)
            KV.get().put(ResourceUtils.getString(R.string.stringIdSyncType), item.id)
            callback.invoke(syncType)
            dialog.dismiss()
        }
        bd.setPositiveButton(R.string.stringIdConfirm) { dialog, _, _ -> dialog.safeDismiss() }
        bd.build().show(fm, DialogTags.defaultTag())
    }

    @JvmStatic
    fun showLogList(context: Context, fm: FragmentManager) {
        val dir = File(AppDirs.getDataDir(), "logs")
        if (!dir.exists() || !dir.isDirectory) {
            ToastHelper.showWarning(ResourceUtils.getString(R.string.stringIdNoLogs))
            return
        }
        // Keeps only .log files, sorted by name in descending order. listFiles can return null,
        // for example on an I/O error, and that case becomes an empty list.
        val logs = dir.listFiles { _, name -> name.endsWith(".log") }?.sortedWith { p0, p1 ->
            p1.name.compareTo(p0.name)
        } ?: emptyList()
        if (logs.isEmpty()) {
            ToastHelper.showWarning(ResourceUtils.getString(R.string.stringIdNoLogs))
            return
        }
        val styleANS = ThemeUtils.getInstance().theme
        val on = DialogStyle.getLockState(false)
        val bd = MenuDialog.NoteDialogBuilder()
        bd.setDarkTheme(styleANS.isDarkTheme)
        bd.setBackgroundColor(styleANS.backgroundColor.withAlpha(MenuDialog.Alpha.default))
        bd.setLockState(on)
        bd.setTitleRes(R.string.stringIdLogListTitle)
        val items = mutableListOf<MenuDialog.Item>()
        // Item ids are list indices, which the click handler uses to index back into logs.
        logs.forEachIndexed { index, file ->
            items.add(MenuDialog.Item(index, file.name,
                ResourceUtils.getDrawable(R.drawable.drawableResLog)
            ))
        }
        bd.setItems(items) { dialog, item ->
            val file = logs[item.id]
            shareFile(context, file)
            dialog.safeDismiss()
        }
        bd.build().show(fm, "log-list-dialog")
    }

    @JvmStatic
    fun showCleanCacheDialog(fm: FragmentManager) {
        // Counts sync-state rows on IO and shows the dialog back on Main. With zero rows, no
        // dialog and no toast appear.
        GlobalScope.launch(Dispatchers.Main) {
            val count = withContext(Dispatchers.IO) {
                AppDatabaseHolder.provider.getInstance().getSyncStateDao().getCount()
            }
            if (count == 0) return@launch
            // Confirming runs clearSyncStats, which stops the sync service and removes both the
            // state rows and the stored failures.
            createWarningDialog(
                title = ResourceUtils.getString(R.string.stringIdCleanCacheTitle),
                message = ResourceUtils.getStringWithArgs(R.string.stringIdCleanCacheMessage, count),
                emitPositive = { dialog ->
                    clearSyncStats()
                    ToastHelper.showSuccess(R.string.stringIdSuccess)
                    dialog.safeDismiss()
                }
            ).show(fm, DialogTags.defaultTag())
        }
    }

    @JvmStatic
    fun switchServer(server: ServerType) {
        // The choice is stored through Shield as plain "server_id_" + id text. resolveServer later
        // compares hashOf of that same text against getCS using hashEquals.
        Shield.setCS("server_id_" + server.id)
        // Sync state and failures are cleared before listeners hear of the change.
        clearSyncStats()
        syncListeners.forEach {
            it.onServerChanged(server)
        }
    }

    @JvmStatic
    fun addFailure(failure: SyncFailure) {
        // Failures are keyed by path, so a new failure replaces an existing one for the same path.
        // LinkedHashMap keeps the old entry's position and puts new paths last: [a, b] plus a new
        // b gives [a, b'].
        val map: MutableMap<String, SyncFailure> = LinkedHashMap()
        getFailures().forEach { map[it.path] = it }
        map[failure.path] = failure
        saveFailures(map.values.toList())
    }

    @JvmStatic
    fun isGlobalSyncEnabled(): Boolean {
        // The global toggle counts as enabled when it has never been set.
        if (!KV.get().getBoolean("__set_global_sync__", true)) {
            return false
        }
        val premiumType = Shield.getPremiumType()
        val userString = KV.get().getString("__user")
        var vipType: AppGoodsType? = null
        if (!TextUtils.isEmpty(userString)) {
            val user: DeviceUserVo? = JSON.fromJson(userString, DeviceUserVo::class.java)
            if (user != null) {
                val vip: VipInfoVo? = user.vipInfo
                if (vip != null) {
                    vipType = vip.type;
                }
            }
        }
        val syncVipTypes = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY
        )
        // the pro token is "true_<timestamp>_<sha256>" and only accepted within a minute
        val c = Shield.isUserPro()
        // Same premium gate as autoSync, but each failing check returns false here.
        if (TextUtils.isEmpty(c)) return false
        val str = c.split("_")
        if (str.isEmpty() || str.size != 3) return false
        if (!"true".equals(str[0], true)) return false
        val t = str[1].toLongOrNull() ?: return false
        if (abs(System.currentTimeMillis() - t) > 60000) return false
        if (!TextUtils.equals(
                EncryptUtils.sha256(
                    t.toString() + "####"
                ), str[2]
            )
        ) return false
        if (!premiumType.isSVip()) return false
        if (syncVipTypes.indexOf(premiumType) < 0) return false
        if (vipType == null) return false
        if (syncVipTypes.indexOf(vipType) < 0) return false
        // Reached only when the toggle and every gate check have passed.
        return true
    }

    /**
     * With confirm = false, the notification warning is skipped and onAvailable runs directly.
     */
    @JvmStatic
    fun checkSyncAvailable(context: Context, confirm : Boolean = true, onAvailable: () -> Unit) {
        val premiumType = Shield.getPremiumType()
        val userString = KV.get().getString("__user")
        var vipType : AppGoodsType? = null
        if (!TextUtils.isEmpty(userString)) {
            val user: DeviceUserVo? = JSON.fromJson(userString, DeviceUserVo::class.java)
            if (user != null) {
                val vip: VipInfoVo? = user.vipInfo
                if (vip != null) {
                    vipType = vip.type
                }
            }
        }
        val syncVipTypes = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY
        )
        // the pro token is "true_<timestamp>_<sha256>" and only accepted within a minute
        val c = Shield.isUserPro()
        // Every failed premium check shows the premium dialog and stops. fail() returns Unit, so
        // "return fail()" type-checks in this Unit function.
        val fail = {
            showPremiumRequired(context)
        }
        if (TextUtils.isEmpty(c)) return fail()
        val str = c.split("_")
        if (str.isEmpty() || str.size != 3) return fail()
        if (!"true".equals(str[0], true)) return fail()
        val t = str[1].toLongOrNull() ?: return fail()
        if (abs(System.currentTimeMillis() - t) > 60000) return fail()
        if (!TextUtils.equals(
                EncryptUtils.sha256(
                    t.toString() + "####"
                ), str[2]
            )
        ) return fail()
        if (!premiumType.isSVip()) return fail()
        if (syncVipTypes.indexOf(premiumType) < 0) return fail()
        if (vipType == null) return fail()
        if (syncVipTypes.indexOf(vipType) < 0) return fail()

        // After the gate, each remaining failure gets its own feedback: a toast for no network, a
        // login prompt for the Wi‑Fi rule, and a settings prompt for an unavailable client.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showError(R.string.stringIdNetworkNotConnected)
            return
        }
        if (!isNetworkSyncAllowed()) {
            showSyncLoginPrompt(context)
            return
        }
        val cl = getCurrentSyncClient()
        if (!cl.isAvailable) {
            showSyncSettingsPrompt(context)
            return
        }
        if (!confirm) {
            onAvailable()
        } else {
            checkSyncWarningThen(context, onAvailable)
        }
    }

    /**
     * Returns EMPTY whenever the premium gate fails, whatever server is stored.
     */
    fun resolveServer(): ServerType {
        var type: ServerType? = null
        val premiumType = Shield.getPremiumType()
        val userString = KV.get().getString("__user")
        var vipType : AppGoodsType? = null
        if (!TextUtils.isEmpty(userString)) {
            val user: DeviceUserVo? = JSON.fromJson(userString, DeviceUserVo::class.java)
            if (user != null) {
                val vip: VipInfoVo? = user.vipInfo
                if (vip != null) {
                    vipType = vip.type
                }
            }
        }
        val syncVipTypes = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY
        )
        // the pro token is "true_<timestamp>_<sha256>" and only accepted within a minute
        val c = Shield.isUserPro()
        if (TextUtils.isEmpty(c)) return ServerType.EMPTY
        val str = c.split("_")
        if (str.isEmpty() || str.size != 3) return ServerType.EMPTY
        if (!"true".equals(str[0], true)) return ServerType.EMPTY
        val t = str[1].toLongOrNull() ?: return ServerType.EMPTY
        if (abs(System.currentTimeMillis() - t) > 60000) return ServerType.EMPTY
        if (!TextUtils.equals(
                EncryptUtils.sha256(
                    t.toString() + "####"
                ), str[2]
            )
        ) return ServerType.EMPTY
        if (!premiumType.isSVip()) return ServerType.EMPTY
        if (syncVipTypes.indexOf(premiumType) < 0) return ServerType.EMPTY
        if (vipType == null) return ServerType.EMPTY
        if (syncVipTypes.indexOf(vipType) < 0) return ServerType.EMPTY

        // Compares the hash of each candidate's "server_id_" + id with the stored CS value. getCS
        // is read on every iteration, and the first match wins.
        for (s in ServerType.values()) {
            val k = hashOf("server_id_" + s.id)
            val cs = Shield.getCS()
            if (k.hashEquals(cs)) {
                type = s
                break
            }
        }

        // With no match, an enabled WebDAV configuration is used; otherwise the result is EMPTY.
        return if (type != null) {
            type
        } else if (WebDAVConfigurator.isEnabled()) {
            ServerType.WEBDAV
        } else {
            ServerType.EMPTY
        }
    }

    interface SyncListener {
        fun onServerSwitching(server: ServerType)
        fun onServerChanged(server: ServerType)
    }

    @JvmStatic
    fun getCurrentServer(): ServerType {
        // Recomputed on every call, so the result depends on whether the pro token is inside its
        // 60-second window at that moment.
        return resolveServer()
    }

    fun getLastSyncTime(): Long {
        return KV.get().getLong(ResourceUtils.getString(R.string.stringIdLastSyncTime))
    }

    @JvmStatic
    fun getSyncInterval(): Int {
        // Defaults to 0 when unset, and showAutoSyncInterval writes it. autoSync's due check uses
        // syncType.interval rather than this value.
        return KV.get().getInt(ResourceUtils.getString(R.string.stringIdSyncInterval), 0)
    }

    @JvmStatic
    fun showSyncVersionUpgradeTip(fm: FragmentManager, doNext: () -> Unit) {
        // The tip appears until its positive button is pressed. Only the positive handler sets the
        // flag and calls doNext.
        if (!KV.get().getBoolean("__is_sync_version_upgrade_tip_displayed", false)) {
            createWarningDialog(
                message = ResourceUtils.getString(R.string.stringIdSyncUpgradeTip),
                positiveText = ResourceUtils.getString(R.string.stringIdUpgradeTipButton),
                positiveGravity = Gravity.START,
                emitPositive = {
                    KV.get().put("__is_sync_version_upgrade_tip_displayed", true)
                    doNext.invoke()
                    it.safeDismiss()
                }
            ) { setStyle(0) }.show(fm, "sync-version-upgrade-tip")
        } else {
            doNext.invoke()
        }
    }

    @JvmStatic
    fun isNetworkSyncAllowed(): Boolean {
        // With the flag off, any connection is allowed; with it on, only Wi‑Fi is. For example,
        // flag true while on mobile data gives false.
        return !KV.get().getBoolean(ResourceUtils.getString(R.string.stringIdNetworkSyncAllowed))
                || NetworkUtils.isWifiConnected()
    }

    @JvmStatic
    fun isStrictSyncMode(): Boolean {
        return KV.get().getBoolean("__enable_sync_strict_mode__", true)
    }

    fun checkSyncWarningThen(context: Context, action: () -> Unit) {
        // The warning is needed only when notifications for the sync channel are off.
        if (isNotificationEnabled()) {
            action()
            return
        } else {
            val tag = ResourceUtils.getString(R.string.stringIdSyncWarningKey)
            // Contexts that are not a BaseActivity also run the action without asking.
            if (KV.get().getBoolean(tag) || context !is BaseActivity<*>) {
                // if user has confirmed it once, it will never be asked again.
                action()
                return
            }

            // The action is handed to the dialog itself. The checkbox is read only on dismiss, to
            // remember the user's choice under the warning key.
            val listener = NotificationEnableDialog(context, action)
            val builder = MenuDialog.NoteDialogBuilder()
            val styleANS = ThemeUtils.getInstance().theme
            val on = DialogStyle.getLockState(false)
            builder.setDarkTheme(styleANS.isDarkTheme)
            builder.setBackgroundColor(styleANS.backgroundColor.withAlpha(MenuDialog.Alpha.default))
            builder.setLockState(on)
            builder.applyCornerBackground(true, fullWidth = true)
            builder.setListener(listener)
            builder.setOnDismissListener {
                if (listener.isCheckboxChecked) {
                    KV.get().put(tag, true)
                }
            }
            val customDialog = builder.build()
            customDialog.showInActivity(context)
        }
    }

    @JvmStatic
    fun showAutoSyncInterval(fm: FragmentManager, callback: (Int) -> Unit) {
        val style = ThemeUtils.getInstance().theme
        val interval = getSyncInterval()
        val dialogStyle = ThemeUtils.getInstance().theme
        val on = DialogStyle.getLockState(false)
        val bd = MenuDialog.NoteDialogBuilder()
        bd.setDarkTheme(dialogStyle.isDarkTheme)
        bd.setBackgroundColor(dialogStyle.backgroundColor.withAlpha(MenuDialog.Alpha.default))
        bd.setLockState(on)
        bd.setTitle(ResourceUtils.getString(R.string.stringIdSyncIntervalTitle))
        // Numeric input with maxLength 5 limits entries to five digits, so the largest value is
        // 99999.
        bd.setEditor(
            primaryColor = style.primaryColor,
            content = interval.toString(),
            clearable = false,
            maxLength = 5,
            numeric = true
        )
        bd.setInputCallback { dialog, _, editor ->
            val text = (editor as SimpleEditor).getContent().toString()
            // Empty input leaves the dialog open and stores nothing.
            if (TextUtils.isEmpty(text)) return@setInputCallback
            // Text that does not parse becomes 0, and that 0 is stored and reported.
            val value = ConvertUtils.toInt(text, 0)
            KV.get().put(ResourceUtils.getString(R.string.stringIdSyncInterval), value)
            callback.invoke(value)
            ToastHelper.showSuccess(R.string.stringIdSuccess)
            dialog.safeDismiss()
        }
        bd.build().show(fm, DialogTags.defaultTag())
    }

    private fun showSyncLoginPrompt(context: Context) {
        // Activities get the app's text dialog; any other context falls back to a platform
        // AlertDialog with the same texts and actions.
        if (context is AppCompatActivity) {
            buildTextDialog(
                title = ResourceUtils.getString(R.string.stringIdSyncLoginTitle),
                message = ResourceUtils.getString(R.string.stringIdSyncLoginMessage),
                positiveText = ResourceUtils.getString(R.string.stringIdSyncSettings),
                emitPositive = { dialog ->
                    SettingSync.start(context)
                    dialog.safeDismiss()
                }
            ).showInActivity(context)
        } else {
            AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getString(R.string.stringIdSyncLoginTitle))
                .setMessage(ResourceUtils.getString(R.string.stringIdSyncLoginMessage))
                .setNegativeButton(R.string.stringIdConfirm) { d, _ -> d.dismissSafely() }
                .setPositiveButton(R.string.stringIdSyncSettings) { d, _ ->
                    SettingSync.start(context)
                    d.dismissSafely()
                }
                .create()
                .show()
        }
    }

    private fun showSyncSettingsPrompt(context: Context) {
        // Same split as showSyncLoginPrompt, with client-setup texts instead; both positive
        // buttons open SettingSync.
        if (context is AppCompatActivity) {
            buildTextDialog(
                title = ResourceUtils.getString(R.string.stringIdSyncClientTitle),
                message = ResourceUtils.getString(R.string.stringIdSyncClientMessage),
                positiveText = ResourceUtils.getString(R.string.stringIdSyncSettings),
                emitPositive = { dialog ->
                    SettingSync.start(context)
                    dialog.safeDismiss()
                }
            ).showInActivity(context)
        } else {
            AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getString(R.string.stringIdSyncClientTitle))
                .setMessage(ResourceUtils.getString(R.string.stringIdSyncClientMessage))
                .setNegativeButton(R.string.stringIdConfirm) { d, _ -> d.dismissSafely() }
                .setPositiveButton(R.string.stringIdSyncSettings) { d, _ ->
                    SettingSync.start(context)
                    d.dismissSafely()
                }
                .create()
                .show()
        }
    }

    fun showPremiumRequired(context: Context) {
        if (context is AppCompatActivity) {
            // Activities get the shared message dialog. Other contexts get a platform AlertDialog
            // whose button dismisses it before opening PremiumActivity.
            showMessageDialog(null).showInActivity(context)
        } else {
            AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getString(R.string.stringIdPremiumTitle))
                .setMessage(ResourceUtils.getString(R.string.stringIdPremiumMessage))
                .setNeutralButton(R.string.stringIdPremiumButton) { d, _ ->
                    d.dismissSafely()
                    PremiumActivity.start(context)
                }
                .create()
                .show()
        }
    }

    private fun postFailedItems(failedItems: Set<String>) {
        // Posting to the main looper makes the listeners run on the main thread, whichever thread
        // saved or removed the failures.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            failureListeners.forEach {
                it.onItemsSelected(failedItems)
            }
        }
    }

    private fun shareFile(context: Context, file: File) {
        // FileProvider turns the log file into a content URI under this authority. getUriForFile
        // throws IllegalArgumentException when the file lies outside the provider's configured
        // paths.
        val uri = FileProvider.getUriForFile(context,"me.example.leafnote.provider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant lets the receiving app open the content URI, and the chooser lets the
        // user pick that app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.stringIdShareLog)))
    }
}
