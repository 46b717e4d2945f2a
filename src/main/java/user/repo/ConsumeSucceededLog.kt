/*
 * Builds the consume-success log text when invoked, embedding the purchase's string form.
 */
package user.repo

import app.billing.GooglePurchase

class ConsumeSucceededLog(
    private val purchase: GooglePurchase
) : () -> String {
    override fun invoke(): String {
        return "succeed to consume google purchase, $purchase"
    }
}
