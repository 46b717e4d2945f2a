/*
 * Saves images through SaveImagesWorker on IO, then, in the caller's context, signals onSaved,
 * notifies NotesRepo and syncs a create for each saved image.
 */
package app.notes.repo

import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.ImageEffect

class SaveImagesTask(
    private val onSaved: () -> Unit,
    private val repo: ImageRepo,
    private val names: List<String>,
    private val effects: Map<String, ImageEffect>,
    private val folder: Folder,
    private val callback: (String, String) -> Unit
) {

    suspend fun run() {
        val savedImages =
            withContext(Dispatchers.IO) {
                SaveImagesWorker(repo, names, effects, folder, callback).run()
            }

        onSaved()
        NotesRepo.getInstance().notifyChanged()
        // Files that failed to save get no sync operation, and with none saved syncOperations is
        // called with no arguments.
        val ops =
            savedImages
                .map {
                    SyncOperation.ofCreate(it.path, false)
                }
        ImmediateSyncManager.syncOperations(*ops.toTypedArray())
    }
}
