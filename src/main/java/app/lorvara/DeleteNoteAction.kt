/*
 * Deletes the held note via NoteRepo, toasting the operation result string on success or the error
 * text on failure.
 */
package app.lorvara

import me.drarebex.leafnote.model.Note
import app.notes.repo.NoteRepo

class DeleteNoteAction(private val note: Note) : Function0<Unit> {
    override fun invoke() {
        NoteRepo.instance().deleteNote(note, NoteSuccessAction, NoteErrorMessageAction)
    }
}
