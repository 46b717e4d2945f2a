package app.lorvara

import app.extensions.ToastHelper

/**
 * Failure callback of the note move (CopyNoteToFolderAction); toasts the message text unchanged.
 */
object CopyErrorAction : (String) -> Unit {
    override fun invoke(msg: String) {
        showCopyError(msg)
    }

    private fun showCopyError(msg: String) {
        ToastHelper.showToast(msg)
    }
}
