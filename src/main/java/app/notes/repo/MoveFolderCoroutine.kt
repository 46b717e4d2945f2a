/*
 * Moves a folder into another folder on the IO dispatcher, then reports the outcome through one of
 * two callbacks back on the caller's context. The disk move, sync-state rename, store update,
 * change notification and sync run in that order, and any exception stops the remaining steps.
 */
package app.notes.repo

import files.FileUtils
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import java.io.File
import sync.helper.SyncHelper

/**
 * Coroutine version of NotesRepo.move
 */
suspend fun NotesRepo.move(
    toFolder: Folder,
    folder: Folder,
    errorCallback: (String) -> Unit,
    callback: () -> Unit
) {
    val result = withContext(Dispatchers.IO) {
        runCatching {
            val oldPath = folder.path
            // Keeps the moved folder's own last path segment, so moving /a/b into /c gives /c/b.
            val newPath = File(toFolder.path, File(folder.path).name).path

            // Move file
            val success = FileUtils.moveFolder(folder.path, File(newPath))
            if (!success)
                // Throwing here skips the sync-state, store and sync steps and makes runCatching
                // return a failed Result.
                throw IllegalStateException("failed to move folder [${folder.path}]")

            // Rename the sync state file
            SyncHelper.renameSyncState(newPath, oldPath)

            // Update store
            val store = notesStore()
            store.moveFolder(folder, toFolder)
            notifyChanged()

            // Sync
            ImmediateSyncManager.runOperations(SyncOperation.ofMove(oldPath, newPath, true))

            Unit
        }
    }

    // Only one callback runs: errorCallback with the exception text on failure, callback on
    // success.
    val exception = result.exceptionOrNull()
    if (exception != null) {
        errorCallback("failed to move folder with exception: $exception")
    }
    if (result.isSuccess) {
        callback()
    }
}
