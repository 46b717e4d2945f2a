package app.lorvara

import app.notes.repo.NoteRepo
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note

class CopyNoteToFolderAction(private val note: Note) : (Folder) -> Unit {
    override fun invoke(target: Folder) {
        copyNoteTo(target)
    }

    private fun copyNoteTo(target: Folder) {
        // Moves the note into the picked folder (the note menu's "move"), reporting through the
        // CopyDoneAction or CopyErrorAction toasts.
        NoteRepo.instance.moveNote(note, target, CopyDoneAction, CopyErrorAction)
    }
}
