/*
 * Submits a redeem code to the payment API as a suspending call and returns the service response
 * carrying the resulting payment record.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.RedeemCodeSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.PaymentApi

class RedeemCodeCoroutine(private val code: String) {

    suspend operator fun invoke(): BusinessResponse<AppPaymentVo> {
        val redeemCodeSo = RedeemCodeSo()
        redeemCodeSo.code = code
        // Unlike the goods query, this request sets clientInfoRequired, so BusinessRequest.get is
        // asked to attach client info.
        val request = BusinessRequest.get(
            postData = redeemCodeSo,
            clientInfoRequired = true
        )
        return Net.connect(
            call = NetworkHolder.getApi(PaymentApi::class.java).commitRedeemCode(request)
        )
    }
}
