/*
 * Declares Retrofit endpoints for user accounts and user messages; each POSTs a BusinessRequest
 * body and returns a Deferred BusinessResponse for a coroutine to await. Every account call sends
 * the same UserSo type, so the signature does not show which fields a given path reads. Calls that
 * hand back account data declare a nullable UserVo payload, and the rest declare Any.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.UserMessageSo
import me.drarebex.leafnote.net.model.UserMessageVo
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The two message calls take UserMessageSo rather than UserSo and use read and messages paths like
 * those in DeviceApi, here under the user domain.
 */
interface UserApi {

    /**
     * mark messages read in User domain
     */
    @POST("/rest/user/read")
    fun markUserRead(@Body request: BusinessRequest<UserMessageSo>): Deferred<BusinessResponse<Any>>


    /**
     * getVerificationCode and checkVerificationCode both send UserSo and return Any, so callers
     * get no typed payload from either.
     */
    @POST("/rest/user/get_code")
    fun getVerificationCode(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>

    @POST("/rest/user/unbind")
    fun unbindAccount(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>

    @POST("/rest/user/bind")
    fun bindAccount(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/set_aux")
    fun setAux(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/register")
    fun registerUser(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>

    @POST("/rest/user/messages")
    fun getUserMessages(@Body request: BusinessRequest<UserMessageSo>): Deferred<BusinessResponse<List<UserMessageVo>>>

    @POST("/rest/user/change_password")
    fun changePassword(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>

    /**
     * A nullable UserVo means a login response can arrive without user data, which callers must
     * handle before reading it.
     */
    @POST("/rest/user/login")
    fun loginUser(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/cancel_aux")
    fun cancelAux(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/check_code")
    fun checkVerificationCode(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>

    @POST("/rest/user/get_user_info")
    fun getUserInfo(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/transfer")
    fun transferUser(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<UserVo?>>

    @POST("/rest/user/logout")
    fun logoutUser(@Body request: BusinessRequest<UserSo>): Deferred<BusinessResponse<Any>>
}
