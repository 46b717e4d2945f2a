/*
 * Sets the auxiliary goods type for a device on the IO dispatcher, then passes the updated user to
 * onSuccess, or code and message to onError.
 */
package user.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType

/**
 * @param goodsType 辅助类型
 */
suspend fun UserRepo.setAuxContinuation(onSuccess: (UserVo) -> Unit, onError: OnErrorCallback, devId: Long, goodsType: AppGoodsType)
        = withContext(Dispatchers.IO) {
    setAuxRequest(devId, goodsType)
}.let {
    if (it.success) onSuccess(it.data!!)
    else onError(it.code!!, it.message!!)
}
