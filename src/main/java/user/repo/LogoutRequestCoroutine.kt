/*
 * Sends a logout request with an empty UserSo and returns the raw BusinessResponse; it sets no
 * dispatcher, so the caller picks the thread.
 */
package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.UserApi

internal suspend fun logoutRequestCoroutine() : BusinessResponse<Any> {
    val userApi = NetworkHolder.instance.create(UserApi::class.java)
    return Net.connect(userApi.logoutUser(BusinessRequest.get(UserSo(), true)))
}
