/*
 * Binds an account to a device through the user API on the IO dispatcher, then reports the outcome
 * through one of two callbacks. The password is encrypted before it enters the request. Any
 * returned user is saved and VIP changes are subscribed to before either callback runs.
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
import app.extensions.PasswordUtils

internal suspend fun UserRepo.bindCoroutine(
    onSuccess: (user: UserVo) -> Unit,
    onFailed: (code: String, reason: String, udf4: String?) -> Unit,
    devId: Long,
    account: String,
    password: String
) {
    // async
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.service(UserApi::class.java)
        // request
        val so =  UserSo()
        so.devId = devId
        so.account = account
        so.password = PasswordUtils.encrypt(password)
        val request = BusinessRequest.get(so)
        val response = Net.connect(userApi.bindAccount(request))
        // handle data
        response.data?.also { userVo ->
            invokeSaveUser(userVo)
            // This save and subscribe run whenever data is present, even if the response is not
            // marked a success.
            invokeSubscribeVipChanges()
        }
        // return
        response
    }
    if (response.success) {
        onSuccess(response.data!!)
    } else {
        // A failure response must carry a code and a message, or the !! throws before onFailed
        // runs.
        onFailed(response.code!!, response.message!!, response.udf4)
    }
}
