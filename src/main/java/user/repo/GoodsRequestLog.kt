/*
 * Supplies a goods-request log line that records whether Google billing is in use.
 */
package user.repo

class GoodsRequestLog(private val googleBilling: Boolean) : () -> String {
    override fun invoke(): String {
        return "request goods from server, using google billing[$googleBilling]"
    }
}
