/*
 * Failure callback that toasts the message and ignores the error code.
 */
package app.lorvara

import app.extensions.ToastHelper

object UnpinNoteErrorToast : Function2<String, String, Unit> {
    override fun invoke(code: String, message: String) {
        ToastHelper.showToast(message)
    }
}
