/*
 * Requests the privilege transfer on the IO dispatcher, then passes the returned user to
 * onSuccess, or code and message to onError.
 */
package user.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserVo

/**
 * 特权转移
 *
 * @param fromDevId 转出设备
 * @param toDevId 转入设备
 */
suspend fun UserRepo.rightTransferContinuation(onSuccess: (UserVo) -> Unit, onError: OnErrorCallback, fromDevId: Long, toDevId: Long)
        = withContext(Dispatchers.IO) {
    // onError is passed down too, so a failed session restore after the transfer also reports
    // through it.
    rightTransferRequest(onError, fromDevId, toDevId)
}.let {
    if (it.success) onSuccess(it.data!!)
    else onError(it.code!!, it.message!!)
}
