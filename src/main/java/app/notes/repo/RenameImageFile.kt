/*
 * Renames an image file within its folder, then moves every record keyed by the old path over to
 * the new one: the image title, sync state, tracking table and notes, followed by a change
 * notification and a queued move sync operation. runCatching turns any thrown error into a failed
 * Result.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import sync.helper.SyncHelper
import files.FileUtils
import me.drarebex.leafnote.model.Image
import java.io.File

internal suspend fun renameImageFile(image: Image, name: String) = runCatching {
    val path = image.path
    val file = File(path)
    val parent = file.parent
    val result = FileUtils.rename(file, name)
    // A failed rename throws here, so none of the later updates run and the caller receives a
    // failure.
    if (!result) throw IllegalStateException("failed to rename image [${image.path}]")
    // The new path keeps the old folder: /a/b/x.jpg renamed to y.jpg becomes /a/b/y.jpg.
    val dest = File(parent, name)
    val dstAbsolutePath = dest.path
    image.title = name
    SyncHelper.renameSyncState(dstAbsolutePath, path)
    AppDatabaseHolder.getInstance().trackingDao.updatePath(path, dstAbsolutePath)
    NotesRepo.instance.renameImage(image, path, dstAbsolutePath)
    NotesRepo.instance.notifyChanged()
    ImmediateSyncManager.syncOperations(SyncOperation.ofMove(path, dstAbsolutePath, true))
}
