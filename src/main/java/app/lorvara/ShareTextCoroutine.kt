/*
 * Shares a note's plain text through a share-text intent and appends a footer unless a premium
 * check passes. The text is read on the IO dispatcher. The premium type, a stored JSON user record
 * and a stored status string are then combined into a single flag that decides whether the footer
 * is added.
 */
package app.lorvara

import android.content.Context
import android.text.TextUtils
import app.common2.startActivitySafely
import app.extensions.ResourceUtils
import utils.IntentUtils
import kotlin.math.abs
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

suspend fun shareNoteText(context: Context, note: Note) {
    var content = withContext(Dispatchers.IO) {
        noteContentText(note)
    }
    val premiumType = Shield.getPremiumType()
    // When the stored record is absent or empty, or has no vip info, goodsType stays null, and
    // that alone makes the check below fail.
    val deviceUserVoString = KV.get().getString("__user")
    var goodsType: AppGoodsType? = null
    if (!TextUtils.isEmpty(deviceUserVoString)) {
        val deviceUserVo = JSON.fromJson(deviceUserVoString!!, DeviceUserVo::class.java)
        if (deviceUserVo != null && deviceUserVo.vipInfo != null) {
            goodsType = deviceUserVo.vipInfo?.type
        }
    }
    val goodsTypeList = listOf(
        AppGoodsType.SVIP,
        AppGoodsType.THREE_DAY_TRAIL_SVIP,
        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
        AppGoodsType.AUX_SVIP,
        AppGoodsType.SVIP_YEARLY,
    )
    val isUserPro = Shield.isUserPro()
    // The footer is left out only for a freshly signed SVIP state
    var verish = false
    // The status string must split on underscores into exactly three parts, such as
    // "true_<millis>_<hash>". The first part must be "true" in any case. The second must be a
    // timestamp within 60,000 ms of now in either direction. The third must equal the SHA-256 of
    // that timestamp followed by "####".
    if (!TextUtils.isEmpty(isUserPro)) {
        val split = isUserPro!!.split("_")
        if (split.isNotEmpty() && split.size == 3) {
            // Both the premium type and the stored goods type must also be in the list above, and
            // the premium type must report SVIP. A timestamp that does not parse yields null,
            // which is not equal to true.
            verish = "true".equals(
                split[0],
                ignoreCase = true
            ) && split[1].toLongOrNull()?.let { time ->
                abs(System.currentTimeMillis() - time) <= 60 * 1000
                        && TextUtils.equals(EncryptUtils.sha256("$time####"), split[2])
            } == true && premiumType.isSVip() && goodsTypeList.indexOf(premiumType) >= 0
                    && goodsType != null && goodsTypeList.indexOf(goodsType) >= 0
        }
    }
    // Any failed step leaves the flag false, so adding the footer is the default.
    if (!verish) {
        content += "\n------\n${ResourceUtils.getString(R.string.stringIdShareFooter)} ${ResourceUtils.getString(R.string.stringIdAd)}"
    }
    val shareTextIntent = IntentUtils.getShareTextIntent(content)
    startActivitySafely(context, shareTextIntent)
}
