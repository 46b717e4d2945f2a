/*
 * Toasts the received error message text unchanged, with no formatting.
 */
package app.lorvara

import app.extensions.ToastHelper

object NoteErrorMessageAction : Function1<String, Unit> {
    override fun invoke(msg: String) {
        ToastHelper.showToast(msg)
    }
}
