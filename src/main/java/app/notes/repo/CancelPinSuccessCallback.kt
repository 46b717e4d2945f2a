package app.notes.repo

import app.bean.Result
import app.image3.NoteManager
import me.drarebex.leafnote.model.Note

class CancelPinSuccessCallback(private val callback: (Result<Note>) -> Unit, private val note: Note) : Function0<Unit> {

    override fun invoke() {
        callback.invoke(Result.success(note))
        // The caller is notified first. Without a parent folder, nothing is re-sorted and no change
        // is broadcast.
        val noteDir = note.parent ?: return
        NoteManager.INSTANCE.sortFolderTree(noteDir)
        NotesRepo.getInstance().notifyChanged()
    }
}
