/*
 * Moves a note's file to the trash on the IO dispatcher, then removes the note from the repository
 * and broadcasts the change. On success, the caller is notified before the delete is sent for
 * immediate sync.
 */
package app.notes.repo

import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.TrashManager
import me.drarebex.leafnote.model.Note

class DeleteCoroutine(private val note: Note,
                      private val errorCallback: (String) -> Unit,
                      private val successCallback: () -> Unit) {

    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            kotlin.runCatching {
                if (TrashManager.moveToTrash(note.path).isSuccess()) {
                    NotesRepo.getInstance().deleteNote(note)
                    NotesRepo.getInstance().notifyChanged()
                } else {
                    // Turning a failed trash into an exception lets runCatching route it to the
                    // error callback along with any other failure.
                    throw IllegalStateException("failed to trash file [${note.path}]")
                }
            }
        }

        result.onFailure {
            errorCallback.invoke("failed to trash with exception $it")
        }

        result.onSuccess {
            successCallback.invoke()
            ImmediateSyncManager.syncOperations(SyncOperation.ofDelete(note.path, false))
        }
    }
}
