/*
 * Callback for a failed consume: it logs the held purchase, then forwards the error code and
 * message to the product repository.
 */
package user.repo

import app.billing.BillingLog
import app.billing.GooglePurchase

class ConsumeFailedAction(
    private val productRepo: ProductRepo,
    private val purchase: GooglePurchase
) : (String, String) -> Unit {

    override fun invoke(code: String, msg: String) {
        onConsumeFailed(code, msg)
    }

    fun onConsumeFailed(code: String, msg: String) {
        BillingLog.log(ConsumeFailedLog(purchase))
        productRepo.delegateNotifyFailed(code, msg)
    }
}
