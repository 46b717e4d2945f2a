/*
 * Builds a log line listing the repository's in-app products at call time.
 */
package user.repo

internal class ProductsLogMessage(
        private val repo: ProductRepo
) : () -> String {

    override fun invoke() = "got products from google:\n${repo.getInAppProducts()}"
}
