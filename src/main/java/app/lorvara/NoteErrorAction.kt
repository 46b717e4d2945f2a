/*
 * Ignores the note it receives and toasts the operation result string, the same text the success
 * toasts use.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note

object NoteErrorAction : Function1<Note, Unit> {
    override fun invoke(it: Note) {
        ToastHelper.showToast(R.string.stringIdOperationResult)
    }
}
