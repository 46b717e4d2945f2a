/*
 * No-argument callback run once a purchase is consumed: it logs success, hands the purchase and
 * its payment record to the product repository, then syncs app messages.
 */
package user.repo

import app.billing.BillingLog
import app.billing.GooglePurchase
import me.drarebex.leafnote.net.model.AppPaymentVo

class ConsumePurchaseAction(
    private val productRepo: ProductRepo,
    private val purchase: GooglePurchase,
    private val appPaymentVo: AppPaymentVo
) : () -> Unit {

    override fun invoke() {
        consumePurchase()
    }

    fun consumePurchase() {
        BillingLog.log(ConsumeSucceededLog(purchase))
        productRepo.delegateNotifyVerified(purchase, appPaymentVo)
        DeviceRepo.getInstance().syncAppMessages()
    }
}
