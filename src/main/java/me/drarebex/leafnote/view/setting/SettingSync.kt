/*
 * Builds the sync settings screen: a global sync switch, cloud server selection, failed-path
 * status, sync strategy, interval and notification entries, plus a help menu item.
 * onCreatePreferences wires each preference from SyncManager's current values, then subscribes to
 * view-model streams so the failed-path and cloud-server summaries refresh when new String lists
 * or ServerType values arrive. Opening the screen, switching global sync on and picking a server
 * each run the same premium check, built from Shield and the stored user's VIP type. When that
 * check fails, the screen clears the container's data or shows the premium-required dialog. Dialog
 * callbacks rewrite the strategy and interval summaries, and the notification summary is refreshed
 * on every resume.
 */
package me.drarebex.leafnote.view.setting

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.preference.Preference
import android.preference.SwitchPreference
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.sync.configurator.DropBoxConfigurator
import app.remote.server.ServerType
import dialogs.ConfirmDialogs
import app.drarerio.DialogStyle
import extensions.withAlpha
import extensions.forceShowIcons
import datetime.formatDate
import utils.IntentUtils
import java.util.Date
import app.blur.MenuDialog
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.async.sync.CloudSyncService
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.app.AppUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import app.drarerio.DialogKt
import extensions.colorize
import utils.drawableOf
import extensions.formatStringOf
import extensions.stringOf
import extensions.tintDrawable
import app.blur.dismissDialog as safeDismiss
import app.config.TrackManager
import app.net2.Net
import app.viewmodel.AppViewModel

/**
 * Sync settings fragment.
 */
class SettingSync : BaseSetting<AppViewModel>() {
    companion object {
        /**
         * Lets Java callers write SettingSync.start(context) without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            // Opens this fragment inside FragmentContainer with the sync title string, so callers
            // need only a Context.
            FragmentContainer.forClassWithTitle(SettingSync::class.java, stringOf(R.string.setting_sync_title)).start(context)
        }
    }

    /**
     * Observers are registered only when the host is an AppCompatActivity, which also serves as
     * the lifecycle owner; otherwise summaries change only through the setup calls. The ServerType
     * stream assumes non-null data, since the !! throws on a null payload.
     */
    private fun subscribeToEvents() {
        (activity as? AppCompatActivity)?.let { owner ->
            getViewModel().getListObservable(String::class.java, null, false).observe(owner) { event ->
                updateSyncSummary(event.data)
            }
            getViewModel().getObservable(ServerType::class.java).observe(owner) { event ->
                updateCloudServerSummary(event.data!!)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the premium check, so the options menu is requested even when the check
        // returns early.
        setHasOptionsMenu(true)

        // Check whether the user is premium
        val currentType = Shield.getPremiumType()
        // The stored user string is parsed only when non-empty; an empty string, a failed parse or
        // a missing vipInfo leaves userVipType null, which fails the check.
        val userVipType: AppGoodsType? = KV.get().getString("__user").takeIf {
            !TextUtils.isEmpty(it)
        }?.let {
            JSON.fromJson(it, DeviceUserVo::class.java)?.vipInfo?.type
        }
        // Both the current premium type and the stored user's type must appear in this list.
        val sVips = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
        )
        // Shield.isUserPro() must give exactly three underscore-separated parts, the first being
        // "true" in any case; an empty string or any other shape makes the chain null.
        Shield.isUserPro().let {
            if (!TextUtils.isEmpty(it)) {
                return@let it.split("_")
            } else {
                return@let null
            }
        }?.let { parts ->
            if (parts.isNotEmpty()
                    && parts.size == 3
                    && "true".equals(parts[0], true)) {
                // A non-numeric timestamp gives null. The window uses the absolute difference, so
                // a stamp up to 60 000 ms ahead of or behind now passes: stamp 5 000 with now 64
                // 000 gives 59 000 and passes, while now 66 000 gives 61 000 and fails. The third
                // part must equal sha256 of the timestamp followed by four # characters.
                parts[1].toLongOrNull()?.let { time ->
                    Math.abs(System.currentTimeMillis() - time) <= 1 * 60 * 1000
                            && TextUtils.equals(EncryptUtils.sha256("$time####"), parts[2])
                            && currentType.isSVip()
                            && sVips.indexOf(currentType) >= 0
                            && userVipType != null
                            && sVips.indexOf(userVipType) >= 0
                }
            } else null
        }.let {
            // Only a literal true returns early; null from any failed step acts like false and
            // falls through to clearData, which is skipped when the host is not a
            // FragmentContainer.
            if (it == true) {
                // If the user is pro, do nothing
                return
            }
        }

        (activity as? FragmentContainer)?.clearData()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // A null inflater adds nothing; super still runs afterwards.
        inflater?.inflate(R.menu.menu_setting_sync, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Appends "#sync" to the help URL; activity!! throws if the fragment is detached.
            // Handled or not, every item still reaches super, whose result is returned.
            R.id.action_sync_help -> FragmentContainer.start(activity!!, Net.buildHelpUrl() + "#sync", stringOf(R.string.sync_help))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        DropBoxConfigurator.completeAuthentication()
        // Recomputed here, and not only at setup, because the notification click handler can send
        // the user to system settings, where the state may change before they return. A null
        // preference skips the update.
        findPreferenceByKey("__sync_notification__").let {
            it?.setSummary(if (SyncManager.isNotificationEnabled())
                stringOf(R.string.sync_notification_on)
            else stringOf(R.string.sync_notification_off)
            )
        }
    }

    /**
     * subscribeToEvents runs last, after the failed-paths and cloud-server preferences have their
     * initial summaries, so later events overwrite those values.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?) {
        setupGlobalSyncSwitch()
        setupCloudServer()
        setupSyncPreferences()
        setupSyncOptions()
        subscribeToEvents()
    }

    override fun getPreferenceXml(): Int = R.xml.setting_sync

    private fun setupGlobalSyncSwitch() {
        setPreferenceIconByKey("__set_global_sync__", R.drawable.ic_global_sync)?.let {
            (it as? SwitchPreference)?.isChecked = SyncManager.isGlobalSyncEnabled()
            // Returning false rejects the new value, so the switch stays off when the check fails;
            // turning the switch off is always accepted.
            it.setOnPreferenceChangeListener { _: Preference?, newValue: Any? ->
                if (newValue == true) {
                    // Check whether the user is premium
                    val currentType = Shield.getPremiumType()
                    val userVipType: AppGoodsType? = KV.get().getString("__user").takeIf {
                        !TextUtils.isEmpty(it)
                    }?.let {
                        JSON.fromJson(it, DeviceUserVo::class.java)?.vipInfo?.type
                    }
                    val sVips = listOf(
                            AppGoodsType.SVIP,
                            AppGoodsType.THREE_DAY_TRAIL_SVIP,
                            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                            AppGoodsType.AUX_SVIP,
                            AppGoodsType.SVIP_YEARLY
                    )
                    Shield.isUserPro().let {
                        if (!TextUtils.isEmpty(it)) {
                            return@let it.split("_")
                        } else {
                            return@let null
                        }
                    }?.let { parts ->
                        if (parts.isNotEmpty()
                            && parts.size == 3
                            && "true".equals(parts[0], true)) {
                            parts[1].toLongOrNull()?.let { time ->
                                Math.abs(System.currentTimeMillis() - time) <= 1 * 60 * 1000
                                        && TextUtils.equals(EncryptUtils.sha256("$time####"), parts[2])
                                        && currentType.isSVip()
                                        && sVips.indexOf(currentType) >= 0
                                        && userVipType != null
                                        && sVips.indexOf(userVipType) >= 0
                            }
                        } else null
                    }.let {
                        // A passing check accepts the change without any dialog.
                        if (it == true) {
                            // If the user is pro, do nothing
                            return@setOnPreferenceChangeListener true
                        }
                    }

                    // The cast assumes an AppCompatActivity host and throws otherwise.
                    DialogKt.showPremiumRequiredDialog(activity as AppCompatActivity, null)
                    false
                } else true
            }
        }
    }

    private fun setupCloudServer() {
        setPreferenceIconByKey("__set_cloud_server__", R.drawable.ic_cloud_server)?.apply {
            setOnPreferenceClickListener {
                // An enabled current server gets the change/clear overflow menu; otherwise the
                // chooser opens directly.
                if (SyncManager.getCurrentServer().isEnabled()) {
                    showOverflowMenu(it)
                } else {
                    showCloudServerChooser()
                }
                true
            }
        }
        // Sets only the initial summary; later changes arrive through the ServerType observer in
        // subscribeToEvents.
        updateCloudServerSummary(SyncManager.getCurrentServer())
    }

    private fun setupSyncPreferences() {
        // KV's one-argument getStringSet gives an empty set when none is stored, so the !! holds.
        updateSyncSummary(KV.get().getStringSet(stringOf(R.string.key_sync_failed_paths))!!)
        setPreferenceIconRes(R.string.key_sync_failed_paths, R.drawable.ic_sync_failed_paths)?.apply {
            setOnPreferenceClickListener {
                // Opens FragmentContainer with fragment type 4 in the host activity.
                FragmentContainer.startWithFragmentType(activity, 4)
                true
            }
        }

        // Set sync clear button click handler
        setPreferenceIconByKey("__set_sync_clear_status__", R.drawable.ic_sync_clear_status)?.apply {
            setOnPreferenceClickListener {
                // The cleaning confirmation is handed to SyncManager's dialog on the activity's
                // fragment manager.
                SyncManager.showCleanCacheDialog(getActivityFragmentManager())
                true
            }
        }
    }

    private fun setupSyncOptions() {
        setPreferenceIconRes(R.string.key_sync_strategy, R.drawable.ic_sync_strategy)?.apply {
            summary = SyncManager.getSyncType().label
            setOnPreferenceClickListener {
                // The callback rereads the sync type after the dialog, so the summary shows
                // whatever label SyncManager now holds.
                SyncManager.showSyncTypeDialog(getActivityFragmentManager()) {
                    summary = SyncManager.getSyncType().label
                }
                true
            }
        }
        // These two preferences get icons only; no listener or summary is set here.
        setPreferenceIconByKey("__enable_sync_strict_mode__", R.drawable.ic_sync_strict_mode)
        setPreferenceIconRes(R.string.key_sync_behavior, R.drawable.ic_sync_behavior)
        setPreferenceIconRes(R.string.key_sync_limit, R.drawable.ic_sync_limit)?.apply {
            summary = formatStringOf(R.string.sync_limit_summary, SyncManager.getSyncInterval())
            setOnPreferenceClickListener {
                // Throws if fragmentManagerOf() returns null; the callback reformats the summary
                // with the new interval.
                SyncManager.showAutoSyncInterval(fragmentManagerOf()!!) {
                    summary = formatStringOf(R.string.sync_limit_summary, SyncManager.getSyncInterval())
                }
                true
            }
        }

        setPreferenceIconByKey("__sync_notification__", R.drawable.ic_sync_notification)?.let {
            it.summary = if (SyncManager.isNotificationEnabled())
                stringOf(R.string.sync_notification_on)
            else stringOf(R.string.sync_notification_off)
            it.setOnPreferenceClickListener { _ ->
                val notificationsEnabled = AppUtils.areNotificationsEnabled()
                val channelId = CloudSyncService.getWorkerTag()
                val channelEnabled = AppUtils.isNotificationChannelEnabled(channelId)
                // App-wide notifications are checked first, then the channel named by the worker
                // tag. When both are enabled, a tap does nothing but is still reported as handled.
                when {
                    notificationsEnabled.not() -> activity.startActivity(IntentUtils.notificationSettings(false))
                    channelEnabled.not() -> activity.startActivity(IntentUtils.channelSettings(channelId, false))
                }
                true
            }
        }
    }

    /**
     * The new-server noticed flag is written as soon as the chooser is shown, whether or not a
     * server is picked.
     */
    private fun showCloudServerChooser() {
        ThemeUtils.getInstance().theme.let { themeStyle ->
            DialogStyle.getLockState(false).let {
                // The inner let returns the configured builder, so the outer apply adds the title,
                // items and button to that same builder.
                MenuDialog.Builder().apply {
                    setDarkDialog(themeStyle.isDarkTheme)
                    setBackgroundColor(themeStyle.backgroundColor.withAlpha(MenuDialog.Defaults.backgroundColor()))
                    setDialogStyle(it)
                }
            }.apply {
                withTitle(R.string.choose_cloud_server)
                // Only enabled server types are offered. Each item carries its server id so the
                // pick can be mapped back with ServerType.fromId, and a server without an icon
                // resource gets a null icon.
                withItems(ServerType.values()
                        .filter { it.isEnabled() }
                        .map { server ->
                            MenuDialog.Item(server.id, server.getDisplayName(),
                                    server.getIconRes()?.let { drawableOf(it) })
                        }
                ) { dialog, item ->
                    // Check whether the user is premium
                    val currentType = Shield.getPremiumType()
                    val userVipType: AppGoodsType? = KV.get().getString("__user").takeIf {
                        !TextUtils.isEmpty(it)
                    }?.let {
                        JSON.fromJson(it, DeviceUserVo::class.java)?.vipInfo?.type
                    }
                    val sVips = listOf(
                            AppGoodsType.SVIP,
                            AppGoodsType.THREE_DAY_TRAIL_SVIP,
                            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                            AppGoodsType.AUX_SVIP,
                            AppGoodsType.SVIP_YEARLY
                    )
                    Shield.isUserPro().let {
                        if (!TextUtils.isEmpty(it)) {
                            return@let it.split("_")
                        } else {
                            return@let null
                        }
                    }?.let { parts ->
                        if (parts.isNotEmpty() && parts.size == 3 && "true".equals(parts[0], true)) {
                            parts[1].toLongOrNull()?.let { time ->
                                Math.abs(System.currentTimeMillis() - time) <= 1 * 60 * 1000
                                        && TextUtils.equals(EncryptUtils.sha256("$time####"), parts[2])
                                        && currentType.isSVip()
                                        && sVips.indexOf(currentType) >= 0
                                        && userVipType != null
                                        && sVips.indexOf(userVipType) >= 0
                            }
                        } else null
                    }.let {
                        // On a passing check, the chosen server's configurator starts from the
                        // host activity, the chooser closes and the choice is tracked. On failure,
                        // the chooser stays open beneath the premium-required dialog.
                        if (it == true) {
                            // set cloud server logic
                            val selectedServer = ServerType.fromId(item.id)
                            selectedServer.getConfigurator().onStart(activity as AppCompatActivity)
                            safeDismiss(dialog)

                            TrackManager.trackEvent(
                                    "set_cloud_server",
                                    params = mapOf("server" to selectedServer.name))
                        } else {
                            DialogKt.showPremiumRequiredDialog(activity as AppCompatActivity, null)
                        }
                    }
                }
                // The neutral button only closes the chooser.
                withNeutralButton(R.string.cloud_server_neutral) { dialog, _, _ ->
                    safeDismiss(dialog)
                }
            }.build().showSafely(getActivityFragmentManager(), null)
        }

        // Set new server has been noticed.
        KV.get().put("__is_new_cloud_server_noticed__", true)
    }

    private fun updateSyncSummary(paths: Collection<String>) {
        val syncPref = findPreferenceOf(R.string.key_sync_failed_paths)
        val lastSync = KV.get().getLong(stringOf(R.string.key_last_sync_time), -1L)
        // -1 is the default meaning no sync time is stored; the summary then says sync never ran,
        // and the failed paths are ignored.
        if (lastSync == -1L) {
            syncPref?.setSummary(stringOf(R.string.sync_never_done))
            return
        }
        val formatToDateTime = Date(lastSync).formatDate()

        // Example: with a stored time and 3 failed paths, the summary is the time prefix followed
        // by the count message for 3, shown in red. With no failed paths, it is the plain
        // last-sync message.
        if (paths.isNotEmpty()) {
            SpannableStringBuilder().let {
                it.append(formatStringOf(R.string.last_sync_time_prefix, formatToDateTime))
                it.append(colorize(formatStringOf(R.string.sync_failed_count, paths.size), Color.RED))
                syncPref?.setSummary(it)
            }
        } else {
            syncPref?.setSummary(formatStringOf(R.string.last_sync_time, formatToDateTime))
        }
    }

    private fun updateCloudServerSummary(cloudServer: ServerType) {
        // Queried even for a disabled server, although only the enabled branch uses the name.
        val serverName = cloudServer.getConfigurator().getServerName()
        val cloudPreference = findPreferenceByKey("__set_cloud_server__")
        cloudPreference?.setSummary(
                if (cloudServer.isEnabled()) {
                    "${cloudServer.getDisplayName()}${if (!TextUtils.isEmpty(serverName)) " ($serverName)" else ""}"
                } else {
                    stringOf(R.string.cloud_server_not_set)
                }
        )
    }

    private fun showClearConfirmDialog() {
        // Confirming resets the sync configuration through SyncManager and then dismisses; the tag
        // identifies the dialog in the fragment manager.
        ConfirmDialogs.create(
                message = stringOf(R.string.clear_cloud_server_confirm),
                onPositive = {
                    SyncManager.resetSyncConfiguration(activity as AppCompatActivity)
                    safeDismiss(it)
                }
        ).showSafely(getActivityFragmentManager(), "clear-confirm-dialog")
    }

    private fun showOverflowMenu(anchorPref: Preference) {
        // The popup needs the preference's on-screen view as its anchor; if none is found, no menu
        // appears.
        val pref = findPreferenceView(anchorPref) ?: return
        PopupMenu(
                /* context = */ activity,
                /* anchor = */ pref,
                /* gravity = */ Gravity.END or Gravity.TOP
        ).apply {
            // Ids 1 and 2 are matched in the click listener below, and the order values 0 and 1
            // keep "change" above "clear".
            menu.add(0, 1, 0, R.string.change_cloud_server).apply {
                icon = tintDrawable(
                        drawableOf(R.drawable.ic_change_cloud_server),
                        themeStyle.imageTintColor
                )
            }
            menu.add(0, 2, 1, R.string.clear_cloud_server).apply {
                icon = tintDrawable(
                        drawableOf(R.drawable.ic_clear_cloud_server),
                        themeStyle.imageTintColor
                )
            }
            // Forces icons to show, since the popup would otherwise list text only.
            forceShowIcons(menu, true)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    // "Change" reopens the chooser, so switching servers goes through the same
                    // premium check.
                    1 -> showCloudServerChooser()
                    2 -> showClearConfirmDialog()
                }
                true
            }
            show()
        }
    }
}
