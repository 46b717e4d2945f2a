package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder

suspend fun renameFolderContinuation(
    folder: Folder,
    name: String,
    notesRepo: NotesRepo,
    onError: (String) -> Unit,
    onSuccess: () -> Unit
) {
    val result = withContext(Dispatchers.IO) {
        val currentParent = folder.parent
        // A folder without a parent is the root; it cannot be renamed, and the failure goes to
        // onError.
        if (currentParent == null) {
            Result.failure<Unit>(IllegalArgumentException("cannot rename root directory"))
        } else {
            runCatching {
                notesRepo.createFolderEntry(
                    Folder(
                        name = name,
                        path = "${currentParent.path}/$name",
                        lastModified = folder.lastModified,
                        parent = currentParent
                    )
                )
                // The old entry is removed only after the entry under the new name is created,
                // so a failed create leaves the folder in place.
                notesRepo.removeFolder(folder)
                Unit
            }
        }
    }
    // Both callbacks run back on the caller's context, and exactly one of them fires.
    result.exceptionOrNull()?.let {
        onError("failed to rename folder with exception: $it")
    }
    if (result.isSuccess) {
        onSuccess()
    }
}
