/*
 * A function object that creates a new ProductRepo on each call.
 */
package user.repo

internal object ProductRepoFactory : () -> ProductRepo {

    override fun invoke() = ProductRepo()
}
