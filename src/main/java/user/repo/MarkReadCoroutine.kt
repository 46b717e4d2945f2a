/*
 * Marks the given message ids as read on the server, sending the request on the IO dispatcher,
 * then reports through onSuccess or onError.
 */
package user.repo

import app.common2.EmptyMarker
import app.events.EventHub
import app.net2.Net
import app.net2.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.UserMessageSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.UserApi

internal suspend fun markReadCoroutine(
    onSuccess: () -> Unit,
    onError: (String, String) -> Unit,
    messageIds: List<Long>,
) {
    val response = withContext(Dispatchers.IO) {
        val userApi = NetworkHolder.instance.create(UserApi::class.java)
        val userMessageSo = UserMessageSo()
        userMessageSo.messageIds = messageIds
        Net.connect(userApi.markUserRead(BusinessRequest.get(userMessageSo, true)))
    }

    if (response.success) {
        // An EmptyMarker event is posted on EventHub only when udf1 is present and equals 0L, and
        // always before onSuccess runs.
        if (response.udf1 != null) {
            if (response.udf1!! == 0L) {
                EventHub.getInstance().post(EmptyMarker())
            }
        }
        onSuccess()
    } else {
        // A failure missing code or message throws here instead of reaching onError.
        onError(response.code!!, response.message!!)
    }
}
