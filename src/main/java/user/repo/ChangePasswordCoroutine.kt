/*
 * Sends a password change for an account to the UserApi service on the IO dispatcher, then reports
 * the result through the callbacks after withContext returns, so they run in the caller's
 * coroutine context.
 */
package user.repo

import app.extensions.encrypt
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi

suspend fun changePassword(
    onSuccess: () -> Unit,
    onError: (String, String) -> Unit,
    account: String,
    password: String,
    code: String
) {
    val response = withContext(Dispatchers.IO) {
        val userSo = UserSo()
        userSo.account = account
        // The password is passed through encrypt before it goes into the request.
        userSo.password = encrypt(password)
        userSo.code = code
        val request = BusinessRequest.get(userSo)
        Net.connect(
            NetworkHolder.service(
                UserApi::class.java
            ).changePassword(request)
        )
    }
    // On failure, the response's code and message are passed to onError and asserted non-null.
    if (response.success)
        onSuccess()
    else
        onError(response.code!!, response.message!!)
}
