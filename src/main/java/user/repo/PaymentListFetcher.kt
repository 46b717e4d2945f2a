/*
 * Builds a payment query filtered by the stored user id and sorted by created_time descending,
 * then sends it through the payment API and returns the business response.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppPaymentSo
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.base.Sort
import me.drarebex.utils.store.KV
import net.ixtemex.PaymentApi

internal suspend fun fetchPaymentList(): BusinessResponse<List<AppPaymentVo>> {
    val paymentApi = NetworkHolder.instance.create(PaymentApi::class.java)
    val paymentSo = AppPaymentSo()
    // The user id is read from the key-value store on each call, so it follows whatever value is
    // currently saved.
    paymentSo.userId = KV.get().getLong("__user_id")
    paymentSo.addSort(Sort.valueOf("created_time", "DESC"))
    return Net.connect(paymentApi.getPaymentState(BusinessRequest.get(paymentSo, true)))
}
