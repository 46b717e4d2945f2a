/*
 * Runs an encryption key change as a foreground service. startChangeKey passes the current and new
 * key as Intent extras; onStartCommand posts an ongoing notification and then asks LorvaRaManager
 * to change the key. The service is registered as a progress listener from onCreate to onDestroy,
 * and each onProgress call rewrites the notification text with a percentage. When progress reaches
 * total, it shows a toast and stops itself.
 */
package me.drarebex.leafnote.async

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import base.BaseService
import app.common2.createNotificationChannel2
import app.lorvara.LorvaRaManager
import app.extensions.ResourceUtils
import extensions.drawable2Bitmap2
import extensions.tintDrawable2
import me.drarebex.leafnote.R
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.UtilsApp

/**
 * Change the encryption key on change key operation
 *
 * @see LorvaRaManager
 */
class ChangeKeyService : BaseService(), LorvaRaManager.ProgressListener {

    companion object {

        const val ENCRYPTION_KEY_PREF = "change_encryption_key"

        private const val NOTIFICATION_ID = 1

        private const val EXTRA_CURRENT_KEY = "__extra_current_key__"
        private const val EXTRA_NEW_KEY = "__extra_new_key__"

        /**
         * Creates the notification channel with id ENCRYPTION_KEY_PREF and a localized name; the
         * string it returns is what the builder uses as its channel id.
         */
        @JvmStatic
        fun getEncryptionKey(): String = createNotificationChannel2(
            UtilsApp.getApp(), ENCRYPTION_KEY_PREF, ResourceUtils.getString(R.string.change_key_channel_name))

        /**
         * Start change the encryption key
         */
        @JvmStatic
        fun startChangeKey(context: Context, current: String, newKey: String) {
            // Both keys travel as plain string extras; onStartCommand stops the service if either
            // is missing.
            context.startService(Intent(context, ChangeKeyService::class.java).apply {
                putExtra(EXTRA_CURRENT_KEY, current)
                putExtra(EXTRA_NEW_KEY, newKey)
            })
        }
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    inner class LocalBinder : Binder() {}

    /**
     * Notification builder and manager
     */
    private lateinit var nb: NotificationCompat.Builder
    /**
     * Both are set only in onStartCommand, so onProgress depends on a start command having run
     * first.
     */
    private lateinit var nmgr: NotificationManager

    override fun onCreate() {
        super.onCreate()
        LorvaRaManager.addProgressListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LorvaRaManager.removeProgressListener(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without both extras there is nothing to do: this start is stopped, and START_NOT_STICKY
        // keeps the system from re-creating the service for it.
        val current = intent?.getStringExtra(EXTRA_CURRENT_KEY) ?: run { stopSelf(startId); return START_NOT_STICKY }
        val newKey = intent.getStringExtra(EXTRA_NEW_KEY) ?: run { stopSelf(startId); return START_NOT_STICKY }

        // Create the foreground first of all
        val theme = ThemeUtils.getInstance().getTheme()

        nmgr = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // setOnlyAlertOnce lets the many progress updates replace the notification silently; the
        // later setSmallIcon call overrides the earlier one.
        nb = NotificationCompat.Builder(applicationContext, getEncryptionKey())
            .setSmallIcon(android.R.attr.smallIcon)
            .setContentTitle(ResourceUtils.getString(R.string.change_key_notification_title))
            .setAutoCancel(false)
            .setOngoing(true)

            .setLargeIcon(ResourceUtils.getDrawable(R.drawable.ic_change_key).tintDrawable2(theme.primaryColor).drawable2Bitmap2())
            .setSmallIcon(R.drawable.ic_change_key)
            .setSubText(ChangeKeyService.getEncryptionKey())
            .setOnlyAlertOnce(true)
            .setContentText("")
        // From Android Q on, the foreground service type data sync is declared along with the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, nb.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, nb.build())
        }

        // Called only after startForeground, so the service is already in the foreground while the
        // key change runs.
        LorvaRaManager.changeEncryptionKey(current, newKey)

        // START_STICKY asks the system to re-create the service if it is killed; such a restart
        // comes without the extras and ends at the checks above.
        return START_STICKY
    }

    override fun onProgress(progress: Int, total: Int) {
        // Integer percentage: progress 3 of total 8 gives 300 / 8 = 37, shown as 37%.
        val text = String.format(ResourceUtils.getString(R.string.change_key_progress), (progress * 100/ total).toString() + "%")
        nb.setContentText(text)
        nmgr.notify(NOTIFICATION_ID, nb.build())

        // Completion is detected by equality, so stopSelf runs only when progress is reported
        // equal to total; onDestroy then removes the listener.
        if (progress == total) {
            Toast.makeText(this, ResourceUtils.getString(R.string.change_key_finished), Toast.LENGTH_SHORT).show()
            stopSelf()
        }
    }
}
