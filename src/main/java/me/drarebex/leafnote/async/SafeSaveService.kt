/*
 * Saves a note's new title and content from a started Android service while showing an ongoing
 * "auto save" notification. A caller uses launch to put the title, content and a Note into intent
 * extras. onCreate builds the notification and promotes the service to the foreground only while
 * the app is in the foreground. onStartCommand posts the notification, resolves the note by its
 * path and passes it to NoteSaver; the save callback shows a toast and stops the service.
 * onDestroy removes the notification.
 */
package me.drarebex.leafnote.async

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeUtils
import app.common2.createNotificationChannel2
import image.BackgroundKt
import app.extensions.ResourceUtils as ResUtils
import app.extensions.ToastHelper as ToastUtils
import me.drarebex.utils.UtilsApp
import base.BaseService
import me.drarebex.leafnote.R
import app.image3.NoteManager
import app.lorvara.NoteSaver

/**
 * Service that saves a note with the given title and content in the background.
 */
class SafeSaveService : BaseService() {

    companion object {

        /**
         * startForeground, notify and cancel all use this id, so they act on a single
         * notification.
         */
        const val SAFE_SAVER_NOTIFICATION_ID = 3
        /**
         * These keys are written by launch and read back in onStartCommand, so both sides must use
         * the same constants.
         */
        const val EXTRA_KEY_NOTE_TITLE = "__note_title"
        const val EXTRA_KEY_NOTE_CONTENT = "__note_content"
        const val EXTRA_KEY_NOTE_OBJECT = "__note"

        /**
         * Launches the service to save the note. Any failure while starting
         * the service is caught and printed.
         */
        fun launch(context: Context, content: String, title: String, note: Note) {
            try {
                val intent = Intent(context, SafeSaveService::class.java)
                intent.putExtra(EXTRA_KEY_NOTE_TITLE, title)
                intent.putExtra(EXTRA_KEY_NOTE_CONTENT, content)
                // onStartCommand reads this back with getSerializableExtra and checks its type
                // before using it.
                intent.putExtra(EXTRA_KEY_NOTE_OBJECT, note)
                context.startService(intent)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * The notification manager, used to show notification.
     */
    private lateinit var nmgr: NotificationManager
    /**
     * The currently used notification builder.
     */
    private lateinit var nb: NotificationCompat.Builder

    /**
     * Creates the notification manager and builder, and starts the service
     * in foreground when the app is in foreground.
     */
    override fun onCreate() {
        super.onCreate()
        nmgr = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val style = ThemeUtils.instance.theme
        nb = NotificationCompat.Builder(applicationContext)
                .setSmallIcon(android.R.attr.smallIcon)
                .setContentTitle(ResUtils.getString(R.string.compose_note_auto_save))
                .setAutoCancel(false)
                .setOngoing(true)
                .setLargeIcon(BackgroundKt.drawableToBitmap(BackgroundKt.tint(ResUtils.getDrawable(R.drawable.ic_baseline_save_24), style.primaryColor)))
                .setSmallIcon(R.drawable.ic_baseline_save_24)
                .setChannelId(createNotificationChannel2(this,
                        "safe_saver",
                        ResUtils.getString(R.string.compose_note_auto_save_job_channel_name)))
                .setOnlyAlertOnce(true)
                .setContentText("")
        // When the app is in the background the service is not promoted, and the notification
        // appears only through notify in onStartCommand.
        if (UtilsApp.isAppForeGround()) {
            // From Android Q onward, this overload also declares the data-sync foreground service
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(SAFE_SAVER_NOTIFICATION_ID, nb.build(), FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            } else {
                startForeground(SAFE_SAVER_NOTIFICATION_ID, nb.build())
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // This removes the notification whether startForeground or notify posted it.
        nmgr.cancel(SAFE_SAVER_NOTIFICATION_ID)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start reposts the same id, so repeated launches update one notification instead of
        // adding more.
        nmgr.notify(SAFE_SAVER_NOTIFICATION_ID, nb.build())
        val noteTitle = intent?.getStringExtra(EXTRA_KEY_NOTE_TITLE)
        val noteContent = intent?.getStringExtra(EXTRA_KEY_NOTE_CONTENT)
        val extra = intent?.getSerializableExtra(EXTRA_KEY_NOTE_OBJECT)
        // A missing extra, or one that is not a Note, becomes null, and the service then stops
        // without saving.
        val note = if (extra is Note) extra else null
        if (noteTitle != null && noteContent != null && note != null) {
            // Only the passed note's path is used; the save goes to the instance NoteManager
            // currently holds.
            val currentNote = NoteManager.get().findByPath(note.path)
            if (currentNote == null) {
                stopSelf()
            } else {
                NoteSaver.save(currentNote, noteTitle, noteContent) {
                    // stopSelf runs only after the save reports back, so the service stays alive
                    // while the save is in progress.
                    if (it.isSuccess()) ToastUtils.show(R.string.succeed) else ToastUtils.show(it.message)
                    stopSelf()
                }
            }
        } else {
            stopSelf()
        }
        // If the system recreates the service, it may pass a null intent, which takes the else
        // branch and stops the service.
        return START_STICKY
    }
}
