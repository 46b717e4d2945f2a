/*
 * Offers two ways to commit a payment. The top-level function posts an existing record to the
 * Google commit endpoint and returns the raw response. The class builds a new payment request on
 * the IO dispatcher. On success it can sync app messages, stores the returned payment in the
 * product repository and hands the repository's payment list to the success callback. On failure
 * it swaps the message for a localized one when the free trial was already used.
 */
package user.repo

import android.text.TextUtils
import app.extensions.ResourceUtils
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import me.drarebex.leafnote.net.model.enums.PayWay
import me.drarebex.leafnote.net.model.enums.ResultCode
import net.ixtemex.PaymentApi

internal suspend fun CommitPaymentCoroutine(vo: AppPaymentVo) : BusinessResponse<Any>{
    val paymentApi = NetworkHolder.create(
        PaymentApi::class.java,
        "https://payment.example/")
    val call = paymentApi.commitGooglePayment(BusinessRequest.get(vo, true))
    return Net.connect(call)
}

class CommitPaymentCoroutine(
    private val restoreSession: Boolean,
    private val productRepo: ProductRepo,
    private val onSuccess: (List<AppPaymentVo>) -> Unit,
    private val onFailure: (String, String) -> Unit,
    private val productId: String,
    private val payWay: PayWay,
    private val paymentId: Long
) {
    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            // productId is sent as the serial and paymentId as the goods id.
            CommitPaymentRequestCoroutine(productId, payWay, paymentId)
        }
        if (response.success) {
            if (restoreSession) {
                DeviceRepo.getInstance().syncAppMessages()
            }
            productRepo.delegateAddPayment(response.data)
            onSuccess(productRepo.getPayments().orEmpty())
        } else {
            // The response code is a string, so the enum's numeric code is converted before
            // comparing.
            if (TextUtils.equals(response.code, ResultCode.ERROR_PAYMENT_FREE_TRAIL_USED.code.toString())) {
                val msg = ResourceUtils.getString(R.string.payment_free_trial_used)
                onFailure(response.code!!, msg)
            } else {
                onFailure(response.code!!, response.message!!)
            }
        }
    }
}
