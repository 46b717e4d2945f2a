package app.social

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Ways to reach the developer.
 */
object SocialUtils {

    /** Opens the mail app with a message to [address]; a new task when [context] is no activity. */
    fun sendEmail(context: Context, subject: String, body: String, address: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
