/*
 * Log text showing a verify response's data, read when the message is invoked.
 */
package user.repo

import me.drarebex.leafnote.net.model.AppPaymentVo
import me.drarebex.leafnote.net.model.base.BusinessResponse

internal class VerifyResultMessage(
        private val response: BusinessResponse<AppPaymentVo?>
) : () -> String {

    override fun invoke() = "verifying google purchase with, got result: ${response.data}"
}
