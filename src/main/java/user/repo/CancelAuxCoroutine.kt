/*
 * Cancels the aux link for a device through the user API on the IO dispatcher and passes the
 * result to a success or failure callback. Any user the server returns is saved, and VIP changes
 * are subscribed to for that user, whether or not the response reports success.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi

internal suspend fun UserRepo.cancelAuxCoroutine(
    onSuccess: (user: UserVo) -> Unit,
    onFailed: (code: String, reason: String) -> Unit,
    devId: Long
) {
    // async
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.service(UserApi::class.java)
        // request
        val so =  UserSo()
        so.devId = devId
        val request = BusinessRequest.get(so, true)
        val response = Net.connect(userApi.cancelAux(request))
        // handle data
        response.data?.also {  userVo ->
            invokeSaveUser(userVo)
            invokeSubscribeVipChange(userVo)
        }
        // return
        response
    }
    if (response.success) {
        onSuccess(response.data!!)
    } else {
        // A failure must carry a code and a message, or the !! throws.
        onFailed(response.code!!, response.message!!)
    }
}
