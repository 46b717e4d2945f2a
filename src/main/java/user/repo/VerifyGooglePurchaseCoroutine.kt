/*
 * Sends a Google purchase's product id, token, package name and order id, tagged with the Google
 * pay way, to the verify endpoint on the payment host. Returns the server's response, whose data
 * may be null.
 */
package user.repo

import app.billing.GooglePurchase
import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.enums.PayWay
import net.ixtemex.PaymentApi

internal suspend fun VerifyGooglePurchaseCoroutine(purchase: GooglePurchase) : BusinessResponse<AppPaymentVo?> {
    val call = NetworkHolder.create(
        PaymentApi::class.java,
        "https://payment.example/"
    ).verifyGooglePayment(
        BusinessRequest.get(
            AppPaymentVo().apply {
                // Only the purchase's first product id is sent.
                googleGoodsId = purchase.firstProductId
                googlePurchaseToken = purchase.purchaseToken2
                googlePackageName = purchase.packageName2
                googleOrderId = purchase.orderId
                payWay = PayWay.GOOGLE
            },
            true
        )
    )
    return Net.connect(call)
}
