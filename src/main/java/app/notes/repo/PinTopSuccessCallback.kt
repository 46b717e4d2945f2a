package app.notes.repo

import app.image3.NoteManager
import app.bean.Result
import me.drarebex.leafnote.model.Note

internal class PinTopSuccessCallback(
    private val onResult: (Result<Note>) -> kotlin.Unit,
    private val note:Note
) : () -> kotlin.Unit {
    override operator fun invoke() {
        return notifySuccess()
    }

    private fun notifySuccess() {
        // The caller hears of success first. A note without a parent skips the folder re-sort and
        // the change notification.
        onResult(Result.success(note))
        val parent = note.parent ?: return
        NoteManager.INSTANCE.sortFolderTree(parent)
        NotesRepo.instance.notifyChanged()
    }
}
