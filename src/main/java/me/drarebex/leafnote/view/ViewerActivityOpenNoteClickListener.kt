/*
 * Gates opening a note behind a paid tier. On click it checks whether the user holds a valid VIP
 * or SVIP status, then either launches ViewerActivity for the note or shows the premium-required
 * dialog. Both tiers are judged the same way, combining a short-lived signed flag from Shield, the
 * premium type from Shield, and the vip type in the user record cached in KV under "__user". The
 * class is itself a View click function, and invoke only delegates to the check.
 */
package me.drarebex.leafnote.view

import android.text.TextUtils
import android.view.View
import kotlin.math.abs
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import premium.newPremiumDialog
import stats.FeatureStats

class ViewerActivityOpenNoteClickListener(
    private val activity: ViewerActivity,
    private val note: Note
) : (View) -> Unit {
    fun checkPremiumAndOpenNote(it: View) {
        val premiumType = Shield.getPremiumType()
        val premiumSv = KV.get().getString("__user")
        // A missing or empty cached user leaves userVo null, which makes vipType null and fails
        // both tier checks.
        val userVo = if (!TextUtils.isEmpty(premiumSv)) JSON.fromJson(premiumSv!!, DeviceUserVo::class.java) else null
        val vipType = userVo?.vipInfo?.type
        // The VIP tier needs all four conditions: a valid flag, a premium type that reports isVip,
        // that premium type in this list, and a cached vipType also in this list.
        val vipPv = listOf(AppGoodsType.VIP, AppGoodsType.THREE_DAY_TRAIL_VIP, AppGoodsType.SEVEN_DAY_TRAIL_VIP, AppGoodsType.AUX_VIP)
        val userPremium = Shield.isUserPremium()!!
        // The flag is "true_<timestamp>_<hash>" and only counts within a minute of its timestamp.
        val isVip = (!TextUtils.isEmpty(userPremium) && userPremium.split("_").run {
            // A flag passes only if splitting on "_" gives exactly three parts, the first equals
            // "true" ignoring case, and the second parses as a Long. Any extra underscore makes it
            // fail.
            this.isNotEmpty() && this.size == 3 && "true".equals(this[0], ignoreCase = true) && this[1]
                .toLongOrNull()?.let {
                    // Because abs is used, the timestamp may lie up to 60000 ms before or after
                    // the device clock.
                    val thisBool = abs(System.currentTimeMillis() - it) <= 60000L
                    // The third part must equal the SHA-256 of the timestamp's decimal text
                    // followed by "####".
                    thisBool && TextUtils.equals(EncryptUtils.sha256(it.toString() + "####"), this[2])
                } == true
        }) && premiumType.isVip() && vipPv.indexOf(premiumType) >= 0 && vipType != null && vipPv.indexOf(vipType) >= 0

        val premiumType1 = Shield.getPremiumType()
        val premiumSv1 = KV.get().getString("__user")
        val userVo1 = if (!TextUtils.isEmpty(premiumSv1)) JSON.fromJson(premiumSv1!!, DeviceUserVo::class.java) else null
        val vipType1 = userVo1?.vipInfo?.type
        // The SVIP check repeats the VIP steps with the SVIP product list and Shield's pro flag.
        val vipPv1 = listOf(AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP, AppGoodsType.SVIP_YEARLY)
        val userPro = Shield.isUserPro()!!
        val isSVip = (!TextUtils.isEmpty(userPro) && userPro.split("_").run {
            this.isNotEmpty() && this.size == 3 && "true".equals(this[0], ignoreCase = true) && this[1]
                .toLongOrNull()?.let {
                    val thisBool = abs(System.currentTimeMillis() - it) <= 60000L
                    thisBool && TextUtils.equals(EncryptUtils.sha256(it.toString() + "####"), this[2])
                } == true
        }) && premiumType1.isSVip() && vipPv1.indexOf(premiumType1) >= 0 && vipType1 != null && vipPv1.indexOf(vipType1) >= 0

        // Either tier is enough; the dialog appears only when both checks fail.
        if (!isSVip && !isVip) {
            newPremiumDialog().show(activity.supportFragmentManager, "premium-required")
        } else {
            // Records the feature use before the viewer is launched.
            FeatureStats.get().record(65545L)
            ViewerActivity.launch(activity.context, note)
        }
    }

    override fun invoke(view: View) = checkPremiumAndOpenNote(view)
}
