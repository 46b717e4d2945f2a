/*
 * Registers an account by filling a UserSo with the account, the encrypted password and code, then
 * returns the server's BusinessResponse unchanged.
 */
package user.repo

import app.extensions.PasswordUtils
import app.net2.Net
import app.net2.NetworkHolder
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.base.BusinessResponse
import net.ixtemex.UserApi

internal suspend fun registerRequestCoroutine(
    account: String,
    password: String,
    code: String,
) : BusinessResponse<Any> {
    val userApi = NetworkHolder.instance.create(UserApi::class.java)
    val userSo = UserSo()
    userSo.account = account
    // The password is encrypted with the same PasswordUtils call as login.
    userSo.password = PasswordUtils.encrypt(password)
    userSo.code = code
    return Net.connect(userApi.registerUser(BusinessRequest.get(userSo)))
}
