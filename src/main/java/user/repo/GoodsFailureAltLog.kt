/*
 * Singleton supplier of the message logged when fetching products from the server fails.
 */
package user.repo

object GoodsFailureAltLog : () -> String {
    override fun invoke(): String {
        return "failed to get products from our server."
    }
}
