/*
 * Error callback that toasts the message text and ignores the code argument.
 */
package app.lorvara

import app.extensions.ToastHelper

object ErrorMessageAction : Function2<String, String, Unit> {
    override fun invoke(code: String, message: String) {
        ToastHelper.showToast(message)
    }
}
