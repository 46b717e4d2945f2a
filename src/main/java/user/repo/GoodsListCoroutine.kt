/*
 * Fetches the goods list from the product API as a suspending call, wrapping an empty goods query
 * in a business request and returning the typed response.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.AppGoodsSo
import me.drarebex.leafnote.net.model.AppGoodsVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.ProductApi

class GoodsListCoroutine(private val overseas: Boolean) {

    suspend operator fun invoke(): BusinessResponse<List<AppGoodsVo>> {
        val request = BusinessRequest.get(
            postData = AppGoodsSo()
        )
        // Only overseas callers override the client language; otherwise the request keeps its
        // default.
        if (overseas) {
            request.clientInfo.language = "oversea"
        }
        return Net.connect(
            call = NetworkHolder.getApi(ProductApi::class.java).getProductGoods(request)
        )
    }
}
