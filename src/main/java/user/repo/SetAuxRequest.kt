/*
 * Sends the set-aux request for one device and goods type, caching any returned user before
 * handing back the unchanged response.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import net.ixtemex.UserApi

/**
 * @param goodsType 辅助类型
 */
suspend fun UserRepo.setAuxRequest(devId: Long, goodsType: AppGoodsType)
        = Net.connect(NetworkHolder.create(UserApi::class.java).setAux(BusinessRequest.get(UserSo().apply {
    this.devId = devId
    this.goodsType = goodsType
}, true))).also {
    // The user is saved and checked for VIP changes whenever data is present, even when success is
    // false.
    it.data?.let { user ->
        saveUser(user)
        checkVipChange(user)
    }
}
