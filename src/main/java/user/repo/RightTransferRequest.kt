/*
 * Sends the privilege transfer, caches any returned user, then restores the device session on
 * success; the response itself is returned unchanged.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi

/**
 * 特权转移
 *
 * @param fromDevId 转出设备
 * @param toDevId 转入设备
 */
suspend fun UserRepo.rightTransferRequest(onError: OnErrorCallback, fromDevId: Long, toDevId: Long)
        = Net.connect(NetworkHolder.create(UserApi::class.java).transferUser(BusinessRequest.get(UserSo().apply {
            this.fromDevId = fromDevId
            this.toDevId = toDevId
        }, true))).also {
                // Saving happens whenever data is present, whether or not the call succeeded.
                it.data?.let { user ->
                    saveUser(user)
                    checkVipChange(user)
                }
                // The companion callback ignores the restored user, so only failures surface,
                // through onError.
                if (it.success) DeviceRepo.instance.restoreSession(DeviceUserCallback, onError)
        }
