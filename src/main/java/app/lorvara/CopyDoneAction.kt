package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

/**
 * Success callback of the note move (CopyNoteToFolderAction); shows R.string.zd, like move done.
 */
object CopyDoneAction : () -> Unit {
    override fun invoke() {
        showCopyDone()
    }

    private fun showCopyDone() {
        ToastHelper.showToast(R.string.zd)
    }
}
