package app.lorvara

import app.notes.repo.NoteRepo
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note

class CopyNoteToFolderAction(private val note: Note) : (Folder) -> Unit {
    override fun invoke(target: Folder) {
        copyNoteTo(target)
    }

    private fun copyNoteTo(target: Folder) {
        // Saves the note, reporting through CopyDoneAction or CopyErrorAction toasts.
        NoteRepo.instance.saveNoteAsFile(note, CopyDoneAction, CopyErrorAction)
    }
}
