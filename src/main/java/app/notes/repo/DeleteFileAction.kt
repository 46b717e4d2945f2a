/*
 * Re-reads a note's content through the repository with the caller's callbacks, and hands
 * change-state reports to a callback that ignores them.
 */
package app.notes.repo

import me.drarebex.leafnote.model.Note

internal class DeleteFileAction(private val repo: NoteRepo, private val note: Note,
                                private val callback: (String) -> Unit,
                                private val errorHandler: ((String, String) -> Unit)) : Function0<Unit> {

    override fun invoke() {
        deleteFile()
    }

    fun deleteFile() {
        NoteRepo.readAndHandleNoteContentOf(repo, note, callback, errorHandler, IgnoreResultCallback)
    }
}
