/*
 * Declares Retrofit endpoints under the product path. Four of the five methods are deprecated.
 * They send the same request types as the commit, state, verifyGoogle and commitGoogle calls in
 * PaymentApi and differ from them in path. Only getProductGoods is not deprecated.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.AppGoodsSo
import me.drarebex.leafnote.net.model.AppGoodsVo
import me.drarebex.leafnote.net.model.AppPaymentSo
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface ProductApi {
    @Deprecated("use user domain api")
    @POST("/rest/product/commit")
    fun commitProduct(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<AppPaymentVo?>>

    @Deprecated("use user domain api")
    @POST("/rest/product/state")
    fun getProductState(@Body request: BusinessRequest<AppPaymentSo>): Deferred<BusinessResponse<List<AppPaymentVo>>>

    @Deprecated("use user domain api")
    @POST("/rest/product/verifyGoogle")
    fun verifyGoogleProduct(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<AppPaymentVo?>>

    /**
     * Unlike commitGooglePayment in PaymentApi, which yields Any, this declares a nullable
     * AppPaymentVo payload, so callers must handle both a typed result and null.
     */
    @Deprecated("use user domain api")
    @POST("/rest/product/commitGoogle")
    fun commitGoogleProduct(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<AppPaymentVo?>>

    /**
     * Returns a list of AppGoodsVo for an AppGoodsSo query. The list may be empty, so callers
     * should not assume a first element.
     */
    @POST("/rest/product/goods")
    fun getProductGoods(@Body request: BusinessRequest<AppGoodsSo>): Deferred<BusinessResponse<List<AppGoodsVo>>>
}
