/*
 * Runs a folder sync as a foreground service and reports it through notifications and toasts. An
 * ACTION_FULL_SYNC intent must pass the premium and network checks in canSync before
 * CloudSyncWorker is told to sync a folder. The worker's callbacks, routed through syncListener,
 * update the progress text on the foreground notification, then post a result under a second id,
 * call NotesRepo's startSync and stop the service. ACTION_INTERRUPT_SYNC, sent by stopSync,
 * cancels a running worker or stops an idle service. One notification builder, made in onCreate,
 * is shared and changed by every later update.
 */
package me.drarebex.leafnote.async.sync

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.common2.createNotificationChannel2
import app.common2.pendingIntentFlags
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.drawable2Bitmap2
import extensions.tintDrawable2
import app.listener.ItemListener
import logging.LogUtils
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.UtilsApp
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.device.NetworkUtils
import me.drarebex.utils.store.KV
import app.notes.repo.NotesRepo
import base.BaseService
import app.sync.SyncFailure
import kotlin.math.abs

class CloudSyncService : BaseService() {

    private lateinit var nmgr: NotificationManager
    /**
     * Single builder reused for every notification; each update sets fields on it, so later builds
     * carry earlier settings such as setOngoing(false).
     */
    private lateinit var nb: NotificationCompat.Builder

    private val syncManager = CloudSyncWorker.newInstance()
    /**
     * Maps worker callbacks: page changes become progress updates, onItemsLoaded ends with a
     * result, and onLoadFinished is shown as an interruption; onStart does nothing.
     */
    private val syncListener = object : ItemListener {
        override fun onStart() {}
        override fun onPageChanged(all: Int) {
            updateProgress(all)
        }
        override fun onItemsLoaded(failures: MutableList<SyncFailure>) {
            showSyncFinished(failures)
        }
        override fun onLoadFinished() {
            showSyncInterrupted()
        }
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        val theme = ThemeUtils.getInstance().theme
        nmgr = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nb = NotificationCompat.Builder(applicationContext, getWorkerTag())
            .setSmallIcon(android.R.attr.smallIcon)
            .setContentTitle(ResourceUtils.getString(R.string.stringIdSyncTitle))
            .setOnlyAlertOnce(false)
            .setOngoing(true)
            .setLargeIcon(ResourceUtils.getDrawable(R.drawable.drawableSyncIcon)
                .tintDrawable2(theme.primaryColor)
                .drawable2Bitmap2())
            .setSmallIcon(R.drawable.drawableSyncIcon)
            .setChannelId(getWorkerTag())
            .setShowWhen(true)
            .setContentText("")
        // The startForeground overload taking a service type exists from API 29 (Q), so older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID_FOREGROUND,
                nb.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID_FOREGROUND,
                nb.build())
        }
    }

    override fun onDestroy() {
        // False detaches foreground state but leaves notification 1 visible; onStartCommand
        // removes it itself when nothing was started.
        stopForeground(false)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as a sticky restart delivers, or an unknown action matches no branch and
        // leaves the service as it is.
        when (intent?.action) {
            ACTION_FULL_SYNC -> {
                // Without the extra, the whole notes root is synced.
                val folderPath = intent.getStringExtra(EXTRA_SYNC_FOLDER) ?: NoteFileUtils.getRoot().path
                // canSync toasts when premium or connectivity is missing; a false from
                // SyncManager.isNetworkSyncAllowed comes with no message.
                if (canSync()) {
                    ToastHelper.showShort(R.string.stringIdSyncStarted)
                    syncManager.syncFolder(folderPath!!)
                    syncManager.setListener(syncListener)
                } else if (!syncManager.isRunning()) {
                    // Nothing started, so the ongoing notification goes with the service; onDestroy
                    // keeps it otherwise.
                    stopForeground(true)
                    stopSelf()
                }
            }
            ACTION_INTERRUPT_SYNC -> {
                // A running worker is cancelled while the service stays up; stopping is left to
                // the listener's result and interruption paths, which both call stopSelf.
                if (syncManager.isRunning()) {
                    syncManager.cancel()
                } else {
                    stopSelf()
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    /**
     * check if current network is OK
     * premium and network permission
     */
    private fun canSync(): Boolean {
        // Sync needs all of: a fresh pro string whose hash matches, a premium type that isSVip and
        // is in goodsTypes, and a stored user whose vip type is also in goodsTypes; connectivity
        // and SyncManager's setting decide after that.
        val chargeType = Shield.getPremiumType()
        val deviceUserStr = KV.get().getString("__user")
        // A missing or empty "__user" entry, or JSON that yields no object or no vipInfo, leaves
        // vipGoodType null, which alone fails the premium check.
        val vipGoodType: AppGoodsType? = if (TextUtils.isEmpty(deviceUserStr)) {
            null
        } else {
            val deviceUserVo = JSON.fromJson(deviceUserStr!!, DeviceUserVo::class.java)
            deviceUserVo?.vipInfo?.type
        }

        val goodsTypes = listOf(AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY)

        var pro = false

        // expected form: "true_<time>_<sha256 of time + ####>", accepted within one minute
        val isUserProString = Shield.isUserPro()
        if (!TextUtils.isEmpty(isUserProString)) {
            val split = isUserProString!!.split("_")
            // Anything not split by underscores into exactly three parts, or whose first part is
            // not "true" ignoring case, keeps pro false.
            if (split.isNotEmpty() &&
                split.size == 3 &&
                "true".equals(split[0], true)) {
                val local = split[1].toLongOrNull()
                if (local != null) {
                    // Example: stamp 1,000,000 and clock 1,050,000 give 50,000, within 60,000, so
                    // the hash is checked; at clock 1,070,000 the gap is 70,000 and pro stays
                    // false. abs also accepts stamps up to a minute ahead of the clock.
                    val cha = abs(System.currentTimeMillis() - local)
                    if (cha <= 60000L) {
                        // The hash input uses the parsed number, so a stamp written with leading
                        // zeros renders differently and fails.
                        pro = TextUtils.equals(EncryptUtils.sha256("$local####"), split[2])
                    }
                }
            }
        }

        // indexOf >= 0 is a membership test on goodsTypes.
        val isPro = pro && chargeType.isSVip() &&
                goodsTypes.indexOf(chargeType) >= 0 &&
                vipGoodType != null &&
                goodsTypes.indexOf(vipGoodType) >= 0

        if (isPro) {
            if (!NetworkUtils.isConnected()) {
                ToastHelper.showLong(R.string.stringIdNetworkUnavailable)
                return false
            }
            return SyncManager.isNetworkSyncAllowed()
        } else {
            ToastHelper.showLong(R.string.stringIdPremiumRequired)
            return false
        }
    }

    /**
     * update the progress notification
     *
     * @param all the sync count shown in the notification
     */
    private fun updateProgress(all: Int) {
        // The count is formatted into the progress string and posted under the foreground id,
        // replacing the ongoing notification's text.
        val message = String.format(ResourceUtils.getString(R.string.stringIdSyncProgress), all)
        nb.setContentText(message)
        nmgr.notify(NOTIFICATION_ID_FOREGROUND, nb.build())
    }

    /**
     * Show sync result
     */
    private fun showSyncFinished(failures: List<SyncFailure>) {
        LogUtils.i("Sync finished with failures: $failures")
        val message = if (failures.isEmpty()) {
            ResourceUtils.getString(R.string.stringIdSyncSucceeded)
        } else {
            // The failure count fills the format string.
            String.format(ResourceUtils.getString(R.string.stringIdSyncFailed), failures.size)
        }
        // Tapping the result opens FragmentContainer with these fragment type and title extras.
        val startIntent = Intent(application, FragmentContainer::class.java)
            .putExtra("__args_key_fragment_type", 4)
            .putExtra("__args_key_title", ResourceUtils.getString(R.string.stringIdSyncFailures))
        val pendingIntent = PendingIntent.getActivity(
            application, 0, startIntent, pendingIntentFlags)
        // Failures are saved before the notification is posted, so they are stored before it can
        // be tapped.
        SyncManager.saveFailures(failures)
        nb
            .setOngoing(false)
            .setContentText(message)
            .setContentIntent(pendingIntent)
        // Posted under id 2, so the result stays apart from the foreground notification that
        // onDestroy leaves in place.
        nmgr.notify(
            NOTIFICATION_ID_RESULT, nb.build())
        NotesRepo.getInstance().startSync()
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        // stopSelf ends the service and runs onDestroy.
        stopSelf()
    }

    private fun showSyncInterrupted() {
        val message = ResourceUtils.getString(R.string.stringIdSyncInterrupted)
        // Unlike the finished path, this sets no content intent and saves no failures.
        nb.setOngoing(false).setContentText(message)
        nmgr.notify(NOTIFICATION_ID_RESULT, nb.build())
        NotesRepo.getInstance().startSync()
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        stopSelf()
    }

    inner class LocalBinder : Binder() {
    }

    companion object {
        const val NOTIFICATION_ID_FOREGROUND = 1
        const val NOTIFICATION_ID_RESULT = 2

        const val ACTION_FULL_SYNC = "ACTION_DO_FULL_SYNC"
        const val ACTION_INTERRUPT_SYNC = "ACTION_DO_INTERRUPT_SYNC"
        const val EXTRA_SYNC_FOLDER = "EXTRA_KEY_SYNC_FOLDER"

        /**
         * id of the notification channel for sync notifications
         */
        const val WORKER_NAME = "sync_worker"

        @JvmStatic
        fun stopSync(context: Context) {
            val interruptSyncIntent = Intent(context, CloudSyncService::class.java)
            interruptSyncIntent.action = ACTION_INTERRUPT_SYNC
            context.startService(interruptSyncIntent)
        }

        @JvmStatic
        fun getWorkerTag(): String {
            // onCreate uses the returned value both as the builder's channel and in setChannelId.
            return createNotificationChannel2(
                UtilsApp.getApp(),
                WORKER_NAME,
                ResourceUtils.getString(R.string.stringIdChannelName)
            )
        }
    }
}
