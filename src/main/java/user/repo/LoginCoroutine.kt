/*
 * Logs a user in as an extension of UserRepo. It builds a UserSo from the account, the encrypted
 * password and devId, and sends it through UserApi on the IO dispatcher. It then reports back
 * through one of the two callbacks.
 */
package user.repo

import app.extensions.PasswordUtils
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi

internal suspend fun UserRepo.loginCoroutine(
    onSuccess: (UserVo) -> Unit,
    onError: (String, String) -> Unit,
    account: String,
    password: String,
    devId: Long,
) {
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.instance.create(UserApi::class.java)
        val userSo = UserSo()
        userSo.account = account
        userSo.password = PasswordUtils.encrypt(password)
        userSo.devId = devId

        val res = Net.connect(userApi.loginUser(BusinessRequest.get(userSo)))

        // Saving the user and subscribing to VIP changes run on the IO thread whenever data is
        // present, whatever the success flag says.
        res.data?.let { userVo ->
            invokeSaveUser(userVo)
            invokeSubscribeVipChanges()
        }
        res
    }

    // The callbacks run in the caller's context; the non-null assertions throw if a reply lacks
    // the fields its branch reads.
    if (response.success) {
        onSuccess(response.data!!)
    } else {
        onError(response.code!!, response.message!!)
    }
}
