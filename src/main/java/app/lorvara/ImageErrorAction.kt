/*
 * Failure callback for MoveImageToFolderAction's image move; toasts the received message
 * unchanged.
 */
package app.lorvara

import app.extensions.ToastHelper

object ImageErrorAction : (String) -> Unit {
    override fun invoke(msg: String) {
        showImageError(msg)
    }

    private fun showImageError(msg: String) {
        ToastHelper.showToast(msg)
    }
}
