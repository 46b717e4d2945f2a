/*
 * Copies each source path into a folder, applying its optional effect, and records each saved file
 * as an Image in the folder, the tracking database and NotesRepo. Each path runs in its own
 * runCatching, so one failure does not stop the rest. Failures reach the callback as a code and
 * message, posted through the repo's handler rather than called on the worker's thread. The
 * returned list holds the images added to the folder.
 */
package app.notes.repo

import app.common2.getFileInfo
import app.converter.AppDatabaseHolder
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.ImageEffect
import files.FileNameUtils
import java.io.File
import java.util.Date

class SaveImagesWorker(
    private val repo: ImageRepo,
    private val names: List<String>,
    private val effects: Map<String, ImageEffect>,
    private val folder: Folder,
    private val callback: (String, String) -> Unit
) {

    fun run(): List<Image> {
        // Read once for all files from isCompressEnabled and passed to saveImage as
        // preserveExifInfo.
        val preserveExifInfo = ImageRepo.imageServiceOf(repo).isCompressEnabled()
        val savedImages = mutableListOf<Image>()
        for (fromPath in names) {
            runCatching {
                val effect = effects[fromPath]
                // The effect's name overrides the source name. For example, source /x/a.jpg with
                // no effect is saved as a.jpg in folder.path.
                val filename = effect?.name ?: FileNameUtils.getFileName(fromPath)
                val toFile = File(folder.path, filename)
                val success = ImageRepo.saveImage(repo, preserveExifInfo, toFile, fromPath, effect)
                if (!success) {
                    ImageRepo.handlerOf(repo).post {
                        reportBitmapSaveFailure(callback)
                    }
                    // A false result is reported as code -1, and the path is skipped without
                    // creating an Image.
                    return@runCatching
                }
                val image =
                    Image(
                        toFile.name,
                        toFile.path,
                        toFile.lastModified(),
                        toFile.getFileInfo(),
                        folder
                    )
                folder.images.add(image)
                savedImages.add(image)

                // Move the tracking record of the source file to the saved file
                AppDatabaseHolder.getInstance().trackingDao.getByPath(fromPath)?.let { model ->
                    model.path = toFile.path
                    model.createdTime = Date()
                    AppDatabaseHolder.getInstance().trackingDao.update(model)
                }
                NotesRepo.getInstance().insertImage(image)
            }.onFailure { e ->
                ImageRepo.handlerOf(repo).post {
                    // Exceptions are reported as code -2 with the source path and the exception
                    // text.
                    reportImageSaveFailure(callback, fromPath, e)
                }
            }
        }
        return savedImages
    }

    companion object {

        private fun reportBitmapSaveFailure(
            callback: (String, String) -> Unit
        ) {
            callback("-1", "failed to save bitmap")
        }

        private fun reportImageSaveFailure(
            callback: (String, String) -> Unit,
            fromPath: String,
            e: Throwable
        ) {
            callback("-2", "failed to save image [$fromPath]: $e")
        }
    }
}
