/*
 * Builds the consume-failure log text when invoked, embedding the purchase's string form.
 */
package user.repo

import app.billing.GooglePurchase

class ConsumeFailedLog(
    private val purchase: GooglePurchase
) : () -> String {
    override fun invoke(): String {
        return "failed to consume google purchase, $purchase"
    }
}
