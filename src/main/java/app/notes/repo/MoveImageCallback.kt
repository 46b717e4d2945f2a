/*
 * Moves an image file into a target folder on the IO dispatcher, then updates the folder lists,
 * sync state, tracking table and notes repository for the new path, and finally queues a sync
 * move. A thrown error stops the sequence at that step, leaves earlier steps applied, and is
 * reported through onError; otherwise onSuccess runs.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import d3.u2bb_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import sync.helper.SyncHelper
import java.io.File

/**
 * 移动图像
 *
 * @param image  要移动的图像
 * @param folder 要移动到的目标位置
 */
internal class MoveImageCallback(
    private val image: Image,
    private val folder: Folder,
    private val onError: (reason: String) -> Unit,
    private val onSuccess: () -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                // A null path throws here, and runCatching turns that into an onError call.
                val imageFile = File(image.path!!)
                val newFile = File(folder.path, imageFile.name)
                // The target keeps the source file name, and an existing file with that name is
                // never overwritten.
                if (newFile.exists()) {
                    error("failed to move image [${image.path}]: file exists")
                }
                if (!u2bb_2.ʼˏ(imageFile, newFile)) {
                    error("failed to move image [${image.path}]")
                }

                /* update image object */
                image.parent?.images?.remove(image)
                // The image is removed from its old parent's list before the parent is reassigned,
                // so it does not stay listed under the source folder.
                image.parent = folder
                image.parent?.images?.add(image)

                /* rename sync state */
                val oldPath = image.path!!
                val newPath = newFile.path
                SyncHelper.renameSyncState(newPath, oldPath)

                /* update repository tracking info */
                AppDatabaseHolder.provider.instance.trackingDao.updatePath(oldPath, newPath)

                /* update repository */
                NotesRepo.instance.renameImage(image, image.path!!, newFile.path)
                // Observers are notified only after renameImage, so they see the updated
                // repository state.
                NotesRepo.instance.notifyChanged()

                /* add sync operation */
                val operation = SyncOperation.FACTORY.move(oldPath, newPath, true)
                ImmediateSyncManager.runOperations(operation)
            }
        }.onFailure {
            onError("failed to move image with exception: $it")
        }.onSuccess {
            onSuccess()
        }
    }
}
