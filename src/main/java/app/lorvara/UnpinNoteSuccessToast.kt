/*
 * Ignores the note passed on success and toasts the operation result string resource.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note

object UnpinNoteSuccessToast : Function1<Note, Unit> {
    override fun invoke(it: Note) {
        ToastHelper.showToast(R.string.stringIdOperationResult)
    }
}
