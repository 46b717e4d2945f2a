/*
 * Success callback for MoveNoteToFolderAction's folder move; shows the R.string.zd toast.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object MoveDoneAction : () -> Unit {
    override fun invoke() {
        showMoveDone()
    }

    private fun showMoveDone() {
        ToastHelper.showToast(R.string.zd)
    }
}
