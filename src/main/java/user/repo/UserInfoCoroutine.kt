/*
 * Fetches the current user's profile on the IO dispatcher, using the user id stored in KV. It then
 * resumes on the caller's context and reports the result: onSuccess receives the returned UserVo,
 * and onError receives the code and message after the stored user is cleared on an expired-token
 * code.
 */
package user.repo

import android.text.TextUtils
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserSo
import me.drarebex.leafnote.net.model.UserVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import me.drarebex.leafnote.net.model.enums.ResultCode
import me.drarebex.utils.store.KV
import net.ixtemex.UserApi

internal suspend fun UserRepo.UserInfoCoroutine(
    onSuccess: (UserVo) -> Unit,
    onError: (String, String) -> Unit
) {
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.instance.create(UserApi::class.java)
        val so = UserSo()
        so.userId = KV.get().getLong("______user_id_______")
        Net.connect(userApi.getUserInfo(BusinessRequest.get(so, true)))
    }
    if (response.success) {
        onSuccess.invoke(response.data!!)
    } else {
        // The response code is a string, so the enum's numeric code is converted to text before
        // the comparison.
        if (TextUtils.equals(response.code, ResultCode.USER_TOKEN_EXPIRED.code.toString())) {
            clearUser()
        }
        onError.invoke(response.code!!, response.message!!)
    }
}
