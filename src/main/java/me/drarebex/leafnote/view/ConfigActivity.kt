/*
 * Gates entry to the config screen and reports the outcome only through the activity result,
 * finishing right away in every case. Non-VIP users get RESULT_OK at once. VIP users must also
 * pass three checks: a fresh hashed token from Shield.isUserPro(), a local premium type that is
 * SVIP and in the allowed group, and a cloud VIP type, read from the stored "__user" JSON, that is
 * in the same group. Any failure shows a toast and returns RESULT_CANCELED.
 */
package me.drarebex.leafnote.view

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import viewmodel.ConfigViewModel
import kotlin.math.abs
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityConfigBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import user.repo.AppRepo
import user.repo.DeviceRepo
import app.tracking.TrackedScreen

@TrackedScreen(name = "config")
class ConfigActivity : ThemeActivity<ConfigViewModel, ActivityConfigBinding>() {

    override fun onCreate2(savedInstanceState: Bundle?) {
        val isVip = AppRepo.getInstance().isVip()
        if (isVip) {
            val localType = Shield.getPremiumType()
            val userJson = KV.get().getString("__user")
            // cloudType stays null when no user JSON is stored or when the parsed user or its
            // vipInfo is null, and a null value fails the final check.
            val cloudType = if (TextUtils.isEmpty(userJson)) {
                null
            } else {
                JSON.fromJson(userJson, DeviceUserVo::class.java)?.vipInfo?.type
            }

            // Both the local and the cloud type must appear in this list, so a type outside it is
            // rejected even if the user is otherwise VIP.
            val vipGroup = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY
            )

            // Expected format: "true_<timestamp>_<sha256 of timestamp + ####>"
            val legal = when (val userPro = Shield.isUserPro()) {
                // A missing or empty token cancels at once, before any parsing.
                null, "" -> {
                    Toast.makeText(this@ConfigActivity, R.string.config_verify_failed, Toast.LENGTH_SHORT).show()
                    setResult(RESULT_CANCELED)
                    finish()
                    return
                }
                else -> {
                    val je = userPro.split("_")
                    // The token must split into exactly three parts with a first part of "true" in
                    // any case, so "TRUE_5000_x" passes this step and "true_5000" does not.
                    if (je.isEmpty() || je.size != 3 || !"true".equals(je[0], true)) {
                        Toast.makeText(this@ConfigActivity, R.string.config_verify_failed, Toast.LENGTH_SHORT).show()
                        setResult(RESULT_CANCELED)
                        finish()
                        return
                    }
                    // A non-numeric timestamp part cancels here rather than counting as an expired
                    // token.
                    val time = je[1].toLongOrNull() ?: run {
                        Toast.makeText(this@ConfigActivity, R.string.config_verify_failed, Toast.LENGTH_SHORT).show()
                        setResult(RESULT_CANCELED)
                        finish()
                        return
                    }
                    // The timestamp must lie within 60,000 ms of now in either direction. With now
                    // at 70,000 and time at 1,000, the gap is 69,000, so legal is false.
                    if (abs(System.currentTimeMillis() - time) > 60 * 1000) {
                        false
                    } else {
                        // Only the third part is compared, against the SHA-256 of the timestamp
                        // text plus the fixed suffix.
                        TextUtils.equals(EncryptUtils.sha256("$time####"), je[2])
                    }
                }
            }
            // Every condition must hold, and one shared failure path covers a stale token, a bad
            // hash, or a wrong local or cloud type.
            if (!legal || !localType.isSVip() || vipGroup.indexOf(localType) < 0 || cloudType == null || vipGroup.indexOf(
                    cloudType
                ) < 0) {
                Toast.makeText(this@ConfigActivity, R.string.config_verify_failed, Toast.LENGTH_SHORT).show()
                setResult(RESULT_CANCELED)
                finish()
                return
            }
        }
        // Only VIP users who passed every check reach this tracking call.
        if (isVip) {
            DeviceRepo.getInstance().trackAction(65540L)
        }
        setResult(RESULT_OK)
        finish()
    }
}
