/*
 * Fetches the goods list on the IO dispatcher; on refresh the list goes to the repository's
 * product-details query, otherwise it is mapped to InAppProduct values, stored, and the stored
 * list is sent to the callback.
 */
package user.repo

import app.billing.BillingLog
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.InAppProduct

internal suspend fun fetchGoodsList(refresh: Boolean, callback: (Result<List<InAppProduct>>) -> Unit, repo: ProductRepo) {
    val response = withContext(Dispatchers.IO) { GoodsListCoroutine(refresh)() }
    if (response.success) {
        if (refresh) {
            // A null list here is only logged, so the callback is never invoked.
            response.data?.let { repo.delegateQueryProductDetails(it, callback) } ?: BillingLog.log(GoodsFailureLog)
        } else {
            val goods = response.data ?: run {
                BillingLog.log(GoodsFailureAltLog)
                return
            }
            val products = goods.map(InAppProduct::from)
            repo.setInAppProducts(products)
            callback(Result.success(repo.getInAppProducts()))
        }
    } else {
        callback(response.asFailure())
    }
}
