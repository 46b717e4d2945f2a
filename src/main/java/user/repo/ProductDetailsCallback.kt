/*
 * Merges Google product details with the server's goods catalog into in-app products, stores them
 * in the repository, logs them and passes the list to the callback. Details are matched to goods
 * by product id. Each matched entry is removed from the shared map, so whatever is left afterwards
 * is goods without details.
 */
package user.repo

import app.billing.BillingLog
import app.billing.GoogleProductDetails
import app.bean.Result
import me.drarebex.leafnote.model.InAppProduct
import me.drarebex.leafnote.net.model.AppGoodsVo

internal class ProductDetailsCallback(
        private val appGoods: MutableMap<String, AppGoodsVo>,
        private val repo: ProductRepo,
        private val callback: (Result<List<InAppProduct>>) -> Unit
) : (Result<List<GoogleProductDetails>>) -> Unit {
    override fun invoke(it: Result<List<GoogleProductDetails>>) {
        if (it.isSuccess()) {
            val list = mutableListOf<InAppProduct>()
            it.data!!.forEach({ detail ->
                val productId = detail.productId2
                // Details whose id is not in the map are dropped.
                if (appGoods.containsKey(productId)) {
                    val goods = appGoods[productId]!!
                    list.add(InAppProduct.from(goods, detail))
                    appGoods.remove(productId)
                }
            })
            // Goods that Google returned no details for are added without them
            for (entry in appGoods.entries) {
                list.add(InAppProduct.from(entry.value))
            }
            repo.setInAppProducts(list)
            BillingLog.log(ProductsLogMessage(repo))

            callback.invoke(Result.success(list))
        } else if (it.isFailed()) {
            callback.invoke(Result.failed(it.code, it.message))
        }
    }
}
