/*
 * Keeps premium-related state in the KV store and builds the dialogs that collect a serial or a
 * payment trade number. A payment record is saved as JSON under one key. Free-trial prompts are
 * kept as a set of millisecond timestamps, and the guide-help prompt as a single timestamp. The
 * record and mark methods write what canStartFreeTrial and shouldShowGuideHelp read.
 * remainingDaysText passes the stored user to Shield and shows a day count only when the returned
 * token passes a time-and-hash check.
 */
package me.drarebex.leafnote.manager.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.dialog2.addConfirmCancelButtons
import app.dialog2.addInputField
import app.dialog2.addMessage
import app.dialog2.createDialogBuilder
import app.dialog.content.SimpleEditor
import app.blur.MenuDialog
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.net.model.enums.PayWay
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.data.DataUtils
import me.drarebex.utils.store.KV
import premium.PayCommitContent
import user.repo.DeviceRepo
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@Suppress("DEPRECATION")
object PremiumManager {

    /**
     * This record will store the payment time and payway.
     */
    const val PAYMENT_STATE_KEY = "leaf_payment_state"

    /**
     * This record will store free week trial time tip. Will store most 3 items store in set.
     */
    const val FREE_TRIAL_TIP_KEY = "leaf_payment_free_trial_state_tip"

    /**
     * This record will store guide dialog tip. Will store the tip dialog shown time.
     */
    const val GUIDE_HELP_TIP_KEY = "leaf_payment_guide_help_tip"

    /**
     * This is the device user record.
     */
    var deviceUser: DeviceUserVo? = null

    /**
     * Allows a trial only while fewer than three timestamps are stored and every entry parses as a
     * number more than seven days old; an empty set passes, and one unparseable entry blocks it.
     * For example, with entries from 10 and 3 days ago, the 3-day entry fails and the result is
     * false.
     */
    @JvmStatic
    fun canStartFreeTrial(): Boolean {
        val set = KV.get().getStringSet(FREE_TRIAL_TIP_KEY)
        if (set.size < 3) {
            val timeList = set.map { t -> t.toLongOrNull() }
            val valid = timeList.all { t ->
                t != null && t + TimeUnit.DAYS.toMillis(7) < System.currentTimeMillis()
            }
            if (!valid) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Decodes the record written by savePaymentState, and is null when the key is missing or
     * empty.
     */
    val paymentState : PayRecord?
        get() {
            val json = KV.get().getString(PAYMENT_STATE_KEY, "")
            return if (!TextUtils.isEmpty(json)) {
                JSON.fromJson(json, PayRecord::class.java)
            } else null
        }

    /**
     * Falls back to NORMAL when Shield reports no type.
     */
    val premiumType : AppGoodsType
        get() = Shield.getPremiumType() ?: AppGoodsType.NORMAL

    /**
     * Returns an empty string on every path except a fully verified token for a user that has a
     * VIP end time and whose type is neither AUX_VIP nor AUX_SVIP.
     */
    val remainingDaysText
        get() : String {
            val userJson = KV.get().getString("__user")
            val shouldShowText = !TextUtils.isEmpty(userJson)
            return if (shouldShowText) {
                val remainTime = JSON.fromJson(userJson, DeviceUserVo::class.java)
                if (remainTime != null && !TextUtils.isEmpty(remainTime.sign)) {
                    val info = Shield.isDeviceInfoValid(remainTime)
                    if (!TextUtils.isEmpty(info)) {
                        // Expected form: "true_<time>_<sha256 of time + ####>"
                        val infoArr = info.split("_")
                        if (!infoArr.isNullOrEmpty() && infoArr.size == 3 && true.toString().equals(infoArr[0], true)) {
                            val verifyInfoTime = infoArr[1].toLongOrNull()
                            // The token time must lie within one minute of now in either
                            // direction, so a token computed longer ago than that is rejected.
                            if (verifyInfoTime != null && abs(System.currentTimeMillis() - verifyInfoTime) <= 60_000L) {
                                val secretKey = verifyInfoTime.toString() + "####"
                                val secretValue = EncryptUtils.sha256(secretKey)
                                // The third part must equal the SHA-256 of the time string
                                // followed by the fixed suffix built just above.
                                if (TextUtils.equals(secretValue, infoArr[2])) {
                                    val vipInfo = remainTime.vipInfo
                                    val endTime = vipInfo?.endTime
                                    if (endTime == null) {
                                        return ""
                                    }
                                    val type = Shield.getPremiumType()
                                    if (type == AppGoodsType.AUX_VIP || type == AppGoodsType.AUX_SVIP) {
                                        return ""
                                    }
                                    val remain = endTime.time - System.currentTimeMillis()
                                    // Integer division truncates toward zero, so 2.9 days
                                    // remaining shows 2. An end time already past gives zero or a
                                    // negative count.
                                    val days = (remain / 86400000).toInt()
                                    return String.format(ResourceUtils.i18n(R.string.T4), days)
                                }
                            }
                        }
                    }
                }
                ""
            }
            else ""
        }

    /**
     * True unless the stored timestamp falls on today, so after markGuideHelpShown the guide is
     * offered at most once per day.
     */
    fun shouldShowGuideHelp(): Boolean {
        val time = KV.get().getLong(GUIDE_HELP_TIP_KEY)
        return !DataUtils.isToday(time)
    }

    fun savePaymentState(payWay: PayWay, time: Long) {
        val payment = JSON.toJson(PayRecord(payWay, time))
        KV.get().put(PAYMENT_STATE_KEY, payment)
    }

    /**
     * Copies into a mutable set before adding, so the stored set grows by one timestamp per call.
     * Once it holds three entries, canStartFreeTrial returns false.
     */
    fun recordFreeTrial() {
        val set = KV.get().getStringSet(FREE_TRIAL_TIP_KEY)
        val temp = set.toMutableSet()
        temp.add(System.currentTimeMillis().toString())
        KV.get().put(FREE_TRIAL_TIP_KEY, temp)
    }

    fun markGuideHelpShown() {
        KV.get().put(GUIDE_HELP_TIP_KEY, System.currentTimeMillis())
    }

    fun clearPaymentState() {
        KV.get().remove(PAYMENT_STATE_KEY)
    }

    /**
     * The confirm listener casts the clicked view to SimpleEditor, so it depends on addInputField
     * installing that editor as the content. Empty input returns without calling onGetSerial.
     */
    fun showSerialDialog(context: Context, onGetSerial: (serial: String) -> Unit): MenuDialog {
        val accentColor = ThemeUtils.getInstance().getTheme().accentColor
        return createDialogBuilder()
            .addMessage(ResourceUtils.i18n(R.string.j6))
            .addInputField(context, accentColor, ResourceUtils.i18n(R.string.i6), maxLines = 1)
            .addConfirmCancelButtons(okListener = { _, _, view ->
                val serial = (view as SimpleEditor).getInput().toString()
                if (TextUtils.isEmpty(serial)) {
                    return@addConfirmCancelButtons
                }
                onGetSerial.invoke(serial)
            })
            .build()
    }

    /**
     * The builder is marked non-cancelable. Trade numbers are checked by length: exactly 28
     * characters for ALI_PAY and at least 28 for any other way. A wrong length shows a toast and
     * skips the callback.
     */
    fun showPayCommitDialog(context: Activity, payWay: PayWay, onGetSerial: (serial: String, payWay: PayWay) -> Unit): MenuDialog {
        return createDialogBuilder()
            .also { b -> b.setCancelable(false) }
            .addMessage(ResourceUtils.i18n(R.string.J4))
            .setContent(PayCommitContent(context, payWay))
            .addConfirmCancelButtons(okListener = { _, _, view ->
                val payView = view as PayCommitContent
                val trade = payView.getTradeNo()
                if (TextUtils.isEmpty(trade)) {
                    return@addConfirmCancelButtons
                }
                val payWay = payView.getPayWay()
                val correct = if (payView.getPayWay() == PayWay.ALI_PAY) {
                    trade.length == 28
                } else {
                    trade.length >= 28
                }
                if (!correct) {
                    ToastHelper.showToast(R.string.q6)
                    return@addConfirmCancelButtons
                }
                onGetSerial.invoke(trade, payWay)
            })
            .build()
    }

    /**
     * True when there is no valid user, when the user has no VIP entries, or when no entry matches
     * the given type.
     */
    fun isNotPurchased(type: AppGoodsType): Boolean {
        val user = DeviceRepo.getInstance().loadValidUser()
        val vipInfoList = user?.vipInfoList
        return if (vipInfoList.isNullOrEmpty()) {
            true
        } else !vipInfoList.any { it.type == type }
    }
}
