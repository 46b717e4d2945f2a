/*
 * Commits an existing payment record to the Google payment commit endpoint on the IO dispatcher,
 * then reports the outcome through either the success or the failure callback.
 */
package user.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.AppPaymentVo

internal suspend fun CommitGooglePaymentCoroutine(onSuccess: () -> Unit, onFailure: (code: String, msg: String) -> Unit,
                                                  vo: AppPaymentVo) {
    val commitResponse = withContext(Dispatchers.IO) { CommitPaymentCoroutine(vo) }
    if (commitResponse.success) {
        onSuccess.invoke()
    } else {
        // On failure, the response must carry both a code and a message.
        onFailure.invoke(commitResponse.code!!, commitResponse.message!!)
    }
}
