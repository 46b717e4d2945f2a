/*
 * Toasts the operation result string; DeleteNoteAction passes this as NoteRepo's deleteNote
 * success callback.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object NoteSuccessAction : Function0<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.stringIdOperationResult)
    }
}
