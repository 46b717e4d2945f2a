/*
 * Passes the created folder to the wrapped callback first, then calls notifyChanged on the
 * repository.
 */
package app.notes.repo

import me.drarebex.leafnote.model.Folder

class FolderCreatedCallback(
    private val callback: (Folder) -> Unit,
    private val notesRepo: NotesRepo
) : (Folder) -> Unit {
    override fun invoke(created: Folder) {
        callback(created)
        notesRepo.notifyChanged()
    }
}
