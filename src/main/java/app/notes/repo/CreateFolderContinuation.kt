/*
 * Suspends while the repository creates the folder entry, then returns that Result unchanged.
 */
package app.notes.repo

import me.drarebex.leafnote.model.Folder
import app.bean.Result

suspend fun createFolderContinuation(
    notesRepo: NotesRepo,
    folder: Folder
): Result<Folder> {
    return notesRepo.createFolderEntry(folder)
}
