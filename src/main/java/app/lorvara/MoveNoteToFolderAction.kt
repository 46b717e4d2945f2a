/*
 * Folder-picker callback that moves the Folder it was built with into the chosen target through
 * NotesRepo, reporting via MoveDoneAction or MoveErrorAction.
 */
package app.lorvara

import app.notes.repo.NotesRepo
import me.drarebex.leafnote.model.Folder

class MoveNoteToFolderAction(private val folder: Folder) : (Folder) -> Unit {
    override fun invoke(target: Folder) {
        moveNoteTo(target)
    }

    private fun moveNoteTo(target: Folder) {
        NotesRepo.instance.moveFolder(folder, target, MoveDoneAction, MoveErrorAction)
    }
}
