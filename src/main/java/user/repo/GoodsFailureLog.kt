/*
 * Singleton supplier of the failed product-fetch message, with the same text as
 * GoodsFailureAltLog.
 */
package user.repo

object GoodsFailureLog : () -> String {
    override fun invoke(): String {
        return "failed to get products from our server."
    }
}
