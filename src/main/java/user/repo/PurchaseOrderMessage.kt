/*
 * Formats a Google purchase's order id and its purchased and acknowledged flags as multi-line
 * text, built only when invoked as a () -> String.
 */
package user.repo

import app.billing.GooglePurchase

internal class PurchaseOrderMessage(private val purchase: GooglePurchase) : () -> String {
    override fun invoke(): String {
        return "received google purchase order:\norder id: ${purchase.orderId}\npurchased: " +
                "${purchase.isPurchased}\nacknowledged: ${purchase.isAcknowledged}"
    }
}
