/*
 * Runs data import or export in a foreground service and reports progress through a notification,
 * a toast and registered listeners. onCreate builds the worker and one shared notification
 * builder, then enters foreground with the progress notification. onStartCommand picks a worker
 * job from the intent action and hands it lambdas that update the progress notification, forward
 * progress to every entry in callbacks, and on finish delete the returned files, post a separate
 * result notification and stop the service. Bound clients reach the instance through ExportBinder
 * to add or remove callbacks and to poll isRunning.
 */
package me.drarebex.leafnote.async.export

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.common2.createNotificationChannel2
import app.common2.getNewTaskFlags
import ai.NoteFileStore
import app.notes.repo.NotesRepo
import base.BaseService
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.drawable2Bitmap2
import extensions.tintDrawable2
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.ExportManager
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import app.compat.ExportWorker

/** 导入导出服务 */
class ExportService : BaseService() {
    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Set in onCreate. isRunning reads it, so it relies on the framework having called onCreate
     * before onBind or onStartCommand.
     */
    private lateinit var worker: ExportWorker

    private val dataManager: NoteFileStore = ExportManager.INSTANCE
    /**
     * Listeners added through addCallback, kept free of duplicates. The same list is walked on
     * every progress event and once on finish.
     */
    private val callbacks = ArrayList<ExportCallback>()

    override fun onBind(intent: Intent?): IBinder = ExportBinder()

    override fun onCreate() {
        super.onCreate()
        val themeStyle = ThemeUtils.getInstance().theme
        worker = ExportWorker(dataManager)

        notificationManager = application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The created channel id is used as the notification channel
        val notificationTitle = createNotificationChannel2(this, "data_worker",
            ResourceUtils.getString(R.string.stringIdDataWorkerChannel))
        // This one builder is reused for both the progress and the result notification. Each later
        // setter changes what every subsequent build() produces. The second setSmallIcon call
        // overrides the first.
        notificationBuilder = NotificationCompat.Builder(applicationContext, notificationTitle)
            .setSmallIcon(android.R.attr.smallIcon)
            .setTicker(ResourceUtils.getString(R.string.stringIdNotificationTitle))
            .setAutoCancel(false)
            .setOngoing(true)
            .setLargeIcon(drawable2Bitmap2(tintDrawable2(
                ResourceUtils.getDrawable(R.drawable.drawableNotificationIcon), themeStyle.primaryColor)))
            .setSmallIcon(R.drawable.drawableNotificationIcon)
            .setContentTitle(ResourceUtils.getString(R.string.stringIdNotificationTitle))
            .setShowWhen(true)
            .setContentText("")

        // From Android Q the three-argument overload declares the data-sync foreground type. Older
        // releases only offer the two-argument form.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID_PROGRESS, notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID_PROGRESS, notificationBuilder.build())
        }
    }

    override fun onDestroy() {
        // Passing false leaves the last posted progress notification in place when the service
        // leaves the foreground.
        @Suppress("DEPRECATION")
        stopForeground(false)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        // After a sticky restart the intent can be null. A null or unknown action matches neither
        // branch, so no job starts.
        if (action == ACTION_DATA_IMPORT) {
            worker.importData({ progress ->
                LogUtils.i("Import progress $progress")
                // Progress is formatted into the import progress string. Because the id is reused,
                // the same notification updates in place instead of stacking.
                notificationBuilder.setContentText(
                    String.format(
                        ResourceUtils.getString(R.string.stringIdImportProgress),
                        progress
                    )
                )
                notificationManager.notify(NOTIFICATION_ID_PROGRESS, notificationBuilder.build())
                callbacks.forEach { it.onProgress(progress) }
            }, {
                LogUtils.i("Import partial success")
                // A partial success only triggers a sync. The service keeps running until the
                // finish lambda.
                NotesRepo.getInstance().startSync()
            }, { files ->
                LogUtils.i("Import finished $files")
                // With three returned files the count string is formatted with 3. An empty list
                // selects the "empty" message instead.
                val msg = if (files.isEmpty()) {
                    ResourceUtils.getString(R.string.stringIdImportEmpty)
                } else {
                    String.format(ResourceUtils.getString(R.string.stringIdImportCount), files.size)
                }
                // The returned files are deleted before the user is told the result.
                dataManager.deleteAll(files)
                ToastHelper.showToast(msg)
                val mainIntent = Intent(application, FragmentContainer::class.java)
                    .putExtra("__args_key_fragment_type", 3)
                    .putExtra("__args_key_title", ResourceUtils.getString(R.string.stringIdResultPageTitle))
                val pendingIntent = PendingIntent.getActivity(application, 0, mainIntent, getNewTaskFlags())
                // setOngoing(false) makes the result dismissible. It is posted under
                // NOTIFICATION_ID_RESULT, so the progress notification stays separate.
                notificationBuilder.setOngoing(false).setContentText(msg).setContentIntent(pendingIntent)
                notificationManager.notify(NOTIFICATION_ID_RESULT, notificationBuilder.build())
                NotesRepo.getInstance().startSync()
                callbacks.forEach { it.onFinished(files) }
                // Ends the service once listeners have been told; onDestroy then runs.
                stopSelf()
            })
        } else if (action == ACTION_DATA_EXPORT) {
            // Export passes only progress and finish lambdas and, unlike import, does not start a
            // sync on completion.
            worker.export({ progress ->
                val progressMsg = String.format(
                    ResourceUtils.getString(R.string.stringIdExportProgress),
                    progress
                )
                notificationBuilder.setContentText(progressMsg)
                notificationManager.notify(NOTIFICATION_ID_PROGRESS, notificationBuilder.build())
                callbacks.forEach { it.onProgress(progress) }
            }, { files ->
                LogUtils.i("Export finished $files")
                val msg = if (files.isEmpty()) {
                    ResourceUtils.getString(R.string.stringIdExportEmpty)
                } else {
                    String.format(ResourceUtils.getString(R.string.stringIdExportCount), files.size)
                }
                dataManager.deleteAll(files)
                ToastHelper.showToast(msg)
                val mainIntent = Intent(application, FragmentContainer::class.java)
                    .putExtra("__args_key_fragment_type", 3)
                    .putExtra("__args_key_title", ResourceUtils.getString(R.string.stringIdResultPageTitle))
                val pendingIntent = PendingIntent.getActivity(application, 0, mainIntent, getNewTaskFlags())
                notificationBuilder.setOngoing(false).setContentText(msg).setContentIntent(pendingIntent)
                notificationManager.notify(NOTIFICATION_ID_RESULT, notificationBuilder.build())
                callbacks.forEach { it.onFinished(files) }
                stopSelf()
            })
        }
        // START_STICKY lets the system recreate the service, which then arrives with a null intent
        // and starts nothing.
        return START_STICKY
    }

    fun addCallback(callback: ExportCallback) {
        // Duplicate registrations are ignored, so each listener receives each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun isRunning(): Boolean = worker.running

    fun removeCallback(callback: ExportCallback) {
        callbacks.remove(callback)
    }

    /**
     * Returns the outer service instance directly, so it only works for clients in the same
     * process.
     */
    inner class ExportBinder : Binder() {
        fun getService(): ExportService = this@ExportService
    }

    companion object {
        /**
         * Two ids keep the finished-result notification from replacing the progress one.
         */
        const val NOTIFICATION_ID_PROGRESS = 1
        const val NOTIFICATION_ID_RESULT = 2

        const val ACTION_DATA_IMPORT = "__action_data_import"
        const val ACTION_DATA_EXPORT = "__action_data_export"
    }

    /**
     * onProgress fires for each worker progress report. onFinished fires once with the list of
     * files the job produced, just before the service stops.
     */
    interface ExportCallback {
        fun onProgress(progress: Int)
        fun onFinished(files: List<String>)
    }
}
