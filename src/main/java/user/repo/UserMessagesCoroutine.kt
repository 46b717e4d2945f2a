/*
 * Loads the user's messages twice: first from the local cursorDao table, passing any cached rows
 * to onSuccess, then from the server, whose successful result also sets the messages field. As a
 * result, onSuccess can run twice in one call. Each list has its display text built by
 * LinkHighlighter.linkify before it is delivered.
 */
package user.repo

import app.converter.AppDatabaseHolder
import app.net2.Net
import app.net2.NetworkHolder
import logging.LogUtils
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserMessageSo
import me.drarebex.leafnote.net.model.UserMessageVo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi
import ai.LinkHighlighter

internal suspend fun UserRepo.UserMessagesCoroutine(
    onSuccess: (List<UserMessageVo>) -> Unit,
    onError: (String, String) -> Unit
) {

    // load cache
    val cacheRes = withContext(Dispatchers.IO) {
        try {
            val cursors = AppDatabaseHolder.provider.instance.cursorDao.all
            for (uv in cursors) uv.display = LinkHighlighter.linkify(uv.content)
            Result.success(cursors)
        } catch (e: Exception) {
            // A failed cache read only skips the first callback, and the network fetch still runs.
            Result.failed("-1", e.toString())
        }
    }
    if (cacheRes.isSuccess()) {
        // cached data hit!
        LogUtils.d("Hit User messages cache ${cacheRes.data!!.size}!")
        onSuccess.invoke(cacheRes.data!!)
    }

    // load online
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.instance.create(UserApi::class.java)
        val response = Net.connect(userApi.getUserMessages(BusinessRequest.get(UserMessageSo(), true)))
        response.data?.run {
            // A null or empty server list leaves the existing cache untouched, so rows are deleted
            // and reinserted only when there is data to replace them.
            if (isNotEmpty()) {
                AppDatabaseHolder.provider.instance.cursorDao.deleteAll()
                AppDatabaseHolder.provider.instance.cursorDao.insert(this)
            }
        }
        response.data?.let { it: List<UserMessageVo> ->
            for (uv in it) uv.display = LinkHighlighter.linkify(uv.content)
        }
        response
    }
    if (response.success) {
        messages = response.data
        onSuccess.invoke(response.data!!)
    } else {
        onError.invoke(response.code!!, response.message!!)
    }
}
