/*
 * Declares Retrofit endpoints for device calls, each POSTing a BusinessRequest body and returning
 * a Deferred result. AppMessageSo feeds both the read and list-messages calls, and DeviceUserSo
 * feeds the info, details and register calls, so changing either type affects each endpoint that
 * takes it.
 */
package net.ixtemex

import kotlinx.coroutines.Deferred

import me.drarebex.leafnote.net.model.AppMessageSo
import me.drarebex.leafnote.net.model.AppMessageVo
import me.drarebex.leafnote.net.model.DeviceUserSo
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.ForbiddenActionVo
import me.drarebex.leafnote.net.model.TrackingEvent
import me.drarebex.leafnote.net.model.base.AnyBusinessResponse
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * getDeviceInfo and getDeviceDetails send and receive the same types but hit different paths, and
 * only the first is deprecated. registerDevice alone returns AnyBusinessResponse, with
 * DeviceUserVo as both type arguments. reportEvents alone sends a list rather than a single
 * object.
 */
interface DeviceApi {

    /**
     * mark messages read
     */
    @POST("/rest/device/read")
    fun markMessagesRead(@Body request: BusinessRequest<AppMessageSo>): Deferred<BusinessResponse<Any>>

    /**
     * get device info
     */
    @Deprecated("use getDeviceInfoNewAsync instead")
    @POST("/rest/device/info")
    fun getDeviceInfo(@Body request: BusinessRequest<DeviceUserSo>): Deferred<BusinessResponse<DeviceUserVo>>

    /**
     * get device messages
     */
    @POST("/rest/device/messages")
    fun getDeviceMessages(@Body request: BusinessRequest<AppMessageSo>): Deferred<BusinessResponse<List<AppMessageVo>>>

    /**
     * get device info
     */
    @POST("/rest/device/devInfo")
    fun getDeviceDetails(@Body request: BusinessRequest<DeviceUserSo>): Deferred<BusinessResponse<DeviceUserVo>>

    /**
     * track a forbidden user action
     */
    @POST("/rest/device/track")
    fun trackAction(@Body request: BusinessRequest<ForbiddenActionVo>): Deferred<BusinessResponse<Any>>

    /**
     * report tracking events
     */
    @POST("/rest/device/reportEvents")
    fun reportEvents(@Body request: BusinessRequest<List<TrackingEvent>>): Deferred<BusinessResponse<Any>>

    /**
     * register device
     */
    @POST("/rest/device/register")
    fun registerDevice(@Body request: BusinessRequest<DeviceUserSo>): Deferred<AnyBusinessResponse<DeviceUserVo, DeviceUserVo>>
}
