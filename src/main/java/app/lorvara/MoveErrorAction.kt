/*
 * Failure callback for MoveNoteToFolderAction's folder move; toasts the received message
 * unchanged.
 */
package app.lorvara

import app.extensions.ToastHelper

object MoveErrorAction : (String) -> Unit {
    override fun invoke(msg: String) {
        showMoveError(msg)
    }

    private fun showMoveError(msg: String) {
        ToastHelper.showToast(msg)
    }
}
