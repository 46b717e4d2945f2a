/*
 * Moves a note's file into another folder. Only after the file move succeeds does it update the
 * in-memory tree, sync state, database and listeners and queue a sync move. Any thrown failure
 * comes back as a failed Result.
 */
package app.notes.repo

import files.FileUtils
import java.io.File
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import sync.helper.SyncHelper
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager

internal class MoveNoteContinuation(
    private val note: Note,
    private val folder: Folder
) {
    operator fun invoke(): Result<Unit> {
        return kotlin.runCatching {
            // The old path is kept for the sync-state rename, the database rename and the sync
            // operation.
            val from = note.path
            val srcFile = File(from)
            val dstFile = File(folder.path, srcFile.name)
            // A file with the same name already in the target folder stops the move rather than
            // being overwritten.
            if (dstFile.exists()) {
                error("failed to move note [${note.path}]: file exists")
            }
            if (!FileUtils.moveFile(srcFile, dstFile)) {
                error("failed to move note [${note.path}]")
            } else {
                // -1. change in memory
                note.parent?.notes?.remove(note)
                note.parent = folder
                note.parent?.notes?.add(note)
                // 0. update sync states
                SyncHelper.renameSyncState(dstFile.path, from)
                // 1. change in database
                NotesRepo.instance.renameNote(note, note.path, dstFile.path)
                // 2. notify data changed
                NotesRepo.instance.notifyChanged()
                // 3. add sync operation
                ImmediateSyncManager.runOperations(
                    *arrayOf(SyncOperation.FACTORY.move(from, dstFile.path, true))
                )
            }
        }
    }
}
