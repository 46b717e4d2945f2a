/*
 * Asks the UserApi service to check a verification code for an account and code type, then reports
 * the outcome through the callbacks. The request is built and sent on the IO dispatcher, and the
 * callbacks run after withContext returns, in the caller's context.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.enums.CodeType
import net.ixtemex.UserApi

suspend fun checkCode(
    onSuccess: () -> Unit,
    onError: (String, String) -> Unit,
    account: String,
    code: String,
    codeType: CodeType
) {
    val response = withContext(Dispatchers.IO) {
        val checkingSo = UserSo()
        checkingSo.account = account
        checkingSo.code = code
        checkingSo.codeType = codeType
        val request = BusinessRequest.get(checkingSo)
        Net.connect(
            NetworkHolder.service(
                UserApi::class.java
            ).checkVerificationCode(request)
        )
    }
    // On failure, the response's code and message are passed to onError and asserted non-null.
    if (response.success)
        onSuccess()
    else
        onError(response.code!!, response.message!!)
}
