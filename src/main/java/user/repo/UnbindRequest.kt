/*
 * Sends an unbind request for a device and returns the raw business response without saving
 * anything locally; it does not switch dispatcher itself.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.UserApi

suspend fun unbindRequest(devId: Long?) : BusinessResponse<Any>{
    val userApi = NetworkHolder.service(UserApi::class.java)
    // request
    val so =  UserSo()
    // A null devId is set on the request unchanged.
    so.devId = devId
    val request = BusinessRequest.get(so, true)
    return Net.connect(userApi.unbindAccount(request))
}
