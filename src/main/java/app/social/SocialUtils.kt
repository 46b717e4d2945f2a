package app.social

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import me.drarebex.utils.app.AppUtils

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

    /** The same facts as [getDeviceInfoText], one entry a fact (the about page's app info list). */
    fun getDeviceInfo(): Map<String, String> = linkedMapOf(
        "Device" to "${Build.MANUFACTURER} ${Build.MODEL}",
        "Android" to "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
        "App" to AppUtils.getAppVersionName().toString()
    )

    /** The device and app facts a feedback carries: model, Android version, app version. */
    fun getDeviceInfoText(): String =
        "Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\nApp: ${AppUtils.getAppVersionName()}"

    /** The ways to reach the developer with [subject] and [body]: a mail to the feedback address. */
    fun getContactItems(context: Context, subject: String, body: String): List<Intent> = listOf(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$FEEDBACK_ADDRESS"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )

    /** The contact ways as rows of the premium page's socials: a row shows the address and a tap starts its intent. */
    fun getSocialItems(context: Context): List<app.rows.NestedRow> =
        getContactItems(context, "", "").map { app.rows.NestedRow(it.data?.schemeSpecificPart.orEmpty(), it) }

    private const val FEEDBACK_ADDRESS = "feedback@notes.example"
}
