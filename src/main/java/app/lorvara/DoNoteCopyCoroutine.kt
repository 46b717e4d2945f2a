/*
 * Copies a note's text to the clipboard, adding a separator and an app-name footer unless the user
 * passes a premium check. The note text is built on the IO dispatcher. Then the premium type, the
 * stored "__user" record and the pro token are compared. Only when every condition holds is the
 * plain text copied and the function returns early. Either path ends with the same success toast.
 */
package app.lorvara

import android.content.Context
import android.text.TextUtils
import app.common2.copyToClipboard
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import kotlin.math.abs

suspend fun doNoteCopyCoroutine(context: Context, note: Note){
    val noteCopyContent = withContext(Dispatchers.IO) { CopyNoteContentCoroutine.noteContent(note) }

    val premiumType = Shield.getPremiumType()
    val userText = KV.get().getString("__user")
    var appGoodsType: AppGoodsType? = null
    // If "__user" is empty or does not parse, appGoodsType stays null, and the footer-free branch
    // below can no longer be taken.
    if (!TextUtils.isEmpty(userText)) {
        val deviceUserVo: DeviceUserVo? = JSON.fromJson(userText!!, DeviceUserVo::class.java)
        if (null != deviceUserVo) {
            appGoodsType = deviceUserVo.vipInfo?.type
        }
    }
    val vips = listOf(
        AppGoodsType.SVIP,
        AppGoodsType.THREE_DAY_TRAIL_SVIP,
        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
        AppGoodsType.AUX_SVIP,
        AppGoodsType.SVIP_YEARLY
    )
    val isPro = Shield.isUserPro()

    // A pro token signed within the last minute lets SVIP users copy without the footer.
    if (!TextUtils.isEmpty(isPro)) {
        val split = isPro!!.split("_")
        // The token must split on underscores into exactly three parts: a "true" flag
        // (case-insensitive), an issuing time in milliseconds, and a SHA-256 of that time with a
        // fixed suffix.
        if (split.size != 0 && split.size == 3 && "true".equals(split[0], true)) {
            val userProIssuingTime = split[1].toLongOrNull()
            // The absolute difference allows 60000 ms on either side of now, so a token issued 59
            // s ago, or stamped 59 s ahead, passes, while 61 s fails.
            if (null != userProIssuingTime && abs(System.currentTimeMillis() - userProIssuingTime) <= 60 * 1000L) {
                // Both the current premium type and the type from the stored user record must
                // appear in vips.
                if (TextUtils.equals(EncryptUtils.sha256(userProIssuingTime.toString() + "####"), split[2]) && premiumType.isSVip() && vips.indexOf(premiumType) >= 0 && null != appGoodsType && vips.indexOf(appGoodsType) >= 0) {
                    copyToClipboard(context, noteCopyContent)
                    ToastHelper.showToast(R.string.stringIdCopySuccess)
                    return
                }
            }
        }
    }

    // The copied text becomes the content, a newline, six dashes, a newline, the footer string, a
    // space and the app name.
    val noteCopyFinalContent=noteCopyContent+"\n------\n"+
            ResourceUtils.getString(R.string.stringIdCopyFooter)+" "+
            ResourceUtils.getString(R.string.stringIdAppName)

    copyToClipboard(context, noteCopyFinalContent)
    ToastHelper.showToast(R.string.stringIdCopySuccess)
}
