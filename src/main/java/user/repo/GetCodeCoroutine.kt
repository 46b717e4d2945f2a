/*
 * Requests a verification code of the given type for an account from the UserApi service on the IO
 * dispatcher. It then calls onSuccess or onError in the caller's context.
 */
package user.repo

import app.extensions.ResourceUtils
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.enums.CodeType
import net.ixtemex.UserApi

suspend fun getCode(
    onSuccess: (Long) -> Unit,
    onError: (String, String) -> Unit,
    account: String,
    codeType: CodeType
) {
    val response = withContext(Dispatchers.IO) {
        val authSo = UserSo()
        authSo.account = account
        authSo.codeType = codeType
        val request = BusinessRequest.get(authSo)
        Net.connect(
            NetworkHolder.service(
                UserApi::class.java
            ).getVerificationCode(request)
        )
    }
    // A null udf1 reaches onSuccess as 0. On failure, a null code becomes an empty string and a
    // null message becomes the default error string resource, rather than being asserted.
    if (response.success)
        onSuccess(response.udf1 ?: 0)
    else
        onError(response.code ?: "", response.message ?: ResourceUtils.string(R.string.error_message_default))
}
