/*
 * Declares Retrofit endpoints for payment calls, each POSTing a BusinessRequest body and returning
 * a Deferred BusinessResponse. The commit and verify calls send an AppPaymentVo, while the state
 * query sends an AppPaymentSo and gets back a list.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.AppPaymentSo
import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.RedeemCodeSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentApi {

    /**
     * The payload is declared nullable, so a response can carry no AppPaymentVo, and callers must
     * check for null before using it.
     */
    @POST("/rest/payment/commit")
    fun commitPayment(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<AppPaymentVo?>>

    @POST("/rest/payment/state")
    fun getPaymentState(@Body request: BusinessRequest<AppPaymentSo>): Deferred<BusinessResponse<List<AppPaymentVo>>>

    @POST("/rest/payment/verifyGoogle")
    fun verifyGooglePayment(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<AppPaymentVo?>>

    /**
     * 上报google pay订单信息到服务器
     */
    @POST("/rest/payment/commitGoogle")
    fun commitGooglePayment(@Body request: BusinessRequest<AppPaymentVo>): Deferred<BusinessResponse<Any>>

    /**
     * Unlike commitPayment and verifyGooglePayment, this declares a non-null AppPaymentVo payload.
     */
    @POST("/rest/payment/commitRedeemCode")
    fun commitRedeemCode(@Body request: BusinessRequest<RedeemCodeSo>): Deferred<BusinessResponse<AppPaymentVo>>
}
