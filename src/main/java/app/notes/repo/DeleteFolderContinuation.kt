/*
 * Trashes the folder's directory and gathers each file the trash manager reports into a list. On
 * success the folder is removed and notifyChanged is called. On failure the gathered files are
 * dropped from the store and from their parents, and the thrown exception becomes a failed Result.
 */
package app.notes.repo

import java.io.File
import me.drarebex.leafnote.model.Folder

suspend fun deleteFolderContinuation(
    notesRepo: NotesRepo,
    folder: Folder
): Result<Unit> {
    return runCatching {
        val files = ArrayList<File>()
        val impact = notesRepo.trashManager.trashDir(
            folder.path,
            CollectFilesCallback(files)
        )
        if (!impact.isSuccess()) {
            files.forEach { file ->
                notesRepo.store.removeImage(file.path)?.let {
                    it.parent?.images?.remove(it)
                }
                notesRepo.store.removeNote(file.path)?.let {
                    it.parent?.notes?.remove(it)
                }
            }
            // notifyChanged runs only when the callback reported at least one file.
            if (files.isNotEmpty()) {
                notesRepo.notifyChanged()
            }
            throw IllegalStateException("failed to trash directory [${folder.path}]")
        }
        notesRepo.removeFolder(folder)
        notesRepo.notifyChanged()
    }
}
