/*
 * Runs registration on the IO dispatcher, then calls onSuccess, or onError with the response's
 * code and message, back on the caller's context.
 */
package user.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserRepo.registerContinuation(onSuccess: () -> Unit, onError: OnErrorCallback,
                                mobile: String, password: String, smsCode: String):
        Unit = withContext(Dispatchers.IO) {
    register(mobile, password, smsCode)
}.let {
    if (it.success) onSuccess()
    else onError(it.code!!, it.message!!)
}
