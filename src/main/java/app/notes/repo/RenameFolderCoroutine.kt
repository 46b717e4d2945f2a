/*
 * Renames a folder in place on the IO dispatcher and returns the outcome as a Result instead of
 * using callbacks. After the disk rename it updates the Folder object, the sync state and the
 * store, then runs the sync move.
 */
package app.notes.repo

import files.FileUtils
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import sync.helper.SyncHelper
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine version of NotesRepo.rename
 */
suspend fun NotesRepo.rename(
    newName: String,
    folder: Folder
): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
        val oldPath = folder.path

        // Rename the folder file
        val file = java.io.File(oldPath)
        val parent = file.parent
        val success = FileUtils.renameFile(file, newName)
        // The new path sits beside the old one, so renaming /a/b to c gives /a/c.
        val newPath = java.io.File(parent, newName).path
        if (!success)
            // This throws before folder.name is changed, so the model keeps its old name when the
            // disk rename fails.
            throw IllegalStateException("failed to rename folder [${folder.path}]")

        // Update folder
        folder.name = newName

        // Rename the sync state file
        SyncHelper.renameSyncState(newPath, oldPath)

        // Update store
        renameFolder(folder, oldPath, newPath)
        notifyChanged()

        // Sync
        ImmediateSyncManager.runOperations(SyncOperation.ofMove(oldPath, newPath, true))

        Unit
    }
}
