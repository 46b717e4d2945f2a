/*
 * Builds a payment record from a serial, pay way and goods id, posts it to the commit endpoint and
 * returns the server's response, whose data may be null.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.enums.PayWay
import net.ixtemex.PaymentApi

internal suspend fun CommitPaymentRequestCoroutine(serial: String, payWay: PayWay, appGoodsId: Long) : BusinessResponse<AppPaymentVo?> {
    // Uses the default base URL, unlike the Google commit and verify calls.
    val api = NetworkHolder.create(PaymentApi::class.java)
    val call = api.commitPayment(BusinessRequest.get(
        AppPaymentVo().apply {
            this.serial = serial
            this.payWay = payWay
            this.appGoodsId = appGoodsId
        },
        true
    ))
    return Net.connect(call)
}
