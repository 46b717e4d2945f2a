package app.notes.repo

import me.drarebex.leafnote.model.Folder
import resource.Resource

suspend fun createFolderContinuation(
    notesRepo: NotesRepo,
    folder: Folder
): Resource<Folder> {
    // Returns the repo's Resource as is, without notifying any listeners.
    return notesRepo.createFolderEntry(folder)
}
