package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.PaymentApi

/**
 * Sends the given payment object unchanged. It does not switch dispatchers, so the caller chooses
 * the thread.
 */
internal suspend fun CommitPaymentCoroutine(vo: AppPaymentVo) : BusinessResponse<Any?>{
    val paymentApi = NetworkHolder.create(
        PaymentApi::class.java,
        "https://payment.example/")
    val call = paymentApi.commitGooglePayment(BusinessRequest.get(vo, true))
    return Net.connect(call)
}
