/*
 * Runs image operations for notes through one lazily created instance. Each public method launches
 * a coroutine on the main dispatcher, so the success and fail callbacks run on the main thread.
 * Deletion and the token fetch move their work onto the IO dispatcher. The other operations hand
 * their callbacks to task or callback objects. Writing an image to disk goes through
 * decodeAndSave, which the companion exposes as saveImage, next to accessors for the lazily built
 * service, trash manager and handler.
 */
package app.notes.repo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import app.image.compress.ImageCompressor
import compressstrategy.CompressStrategies
import files.FileUtils
import me.drarebex.leafnote.manager.impl.OcrConfigManager
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.leafnote.model.ImageModel
import me.drarebex.utils.UtilsApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * The constructor is private, so the companion's lazy instance is the way to obtain a repo.
 */
class ImageRepo private constructor() {

    /**
     * These collaborators are built on first use, not when the repo is created.
     */
    private val imageService by lazy { imageManager() }
    private val trashManager by lazy { TrashManagerProvider() }
    private val fileRepo by lazy { OcrConfigManager }
    private val handler: Handler by lazy { mainHandler() }

    fun delete(image: Image, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { TrashImageTask(this@ImageRepo, image)() }
            // A thrown exception reaches fail and skips success. A successful result calls success
            // first, then queues a delete sync operation for the image path.
            result.exceptionOrNull()?.run { fail("failed to trash with exception: $this") }
            if (result.isSuccess) {
                success()
                ImmediateSyncManager.syncOperations(SyncOperation.ofDelete(image.path, false))
            }
        }
    }

    fun getBaiduToken(success: (String) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { baiduTokenCoroutine(this@ImageRepo) }
            result.getOrNull()?.run {
                // A payload that reports neither success nor failure triggers no callback, and
                // missing data is passed on as an empty string.
                if (this.isSuccess()) success(this.data.orEmpty())
                else if (this.isFailed()) fail(this.code.orEmpty(), this.message)
            }
            // An exception reaches fail with an empty code.
            result.exceptionOrNull()?.run { fail("", "failed to get baidu token $this") }
        }
    }

    fun loadImages(paths: List<String>, success: (List<ImageModel>) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { imageModelsCoroutine(paths, success, fail) }
    }

    fun loadImage(path: String, success: (ImageModel) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { ocrResultCoroutine(path, success, fail) }
    }

    fun saveModel(model: ImageModel, success: (ImageModel) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { InsertOrUpdateImageModelCallback(model, success, fail).apply { invoke() } }
    }

    fun moveImage(image: Image, folder: Folder, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { MoveImageCallback(image, folder, fail, success).apply { invoke() } }
    }

    fun rename(image: Image, name: String, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { RenameImageTask(image, name, fail, success).run() }
    }

    fun moveImages(folder: Folder, paths: List<String>, map: Map<String, ImageEffect>,
                   success: () -> Unit, failed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { SaveImagesTask(success, this@ImageRepo, paths, map, folder, failed).run() }
    }

    private fun compressToFile(file: File, bitmap: Bitmap, edit: ImageEffect?): Boolean {
        // The effect is applied before encoding, and the method returns whatever compress reports
        // for the JPEG write at quality 80.
        val dest = imageService.applyEffect(bitmap, edit)
        return FileOutputStream(file).use { dest.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    }

    // Writes the source image to file: compressed, with its effect applied, or copied unchanged.
    private fun decodeAndSave(compress: Boolean, file: File, sourcePath: String, edit: ImageEffect?): Boolean {
        // Compression first scales the source to fit within 1200 by 1200 at quality 80. If the
        // compressor gives no bitmap, it falls back to a full decode. compressToFile then encodes
        // the result again at quality 80.
        return if (compress) {
            val bitmap = ImageCompressor.of(UtilsApp.getApp(), File(sourcePath))
                .quality(80).strategy(CompressStrategies.defaultStrategy()).maxWidth(1200f).maxHeight(1200f).scaleMode(1).asBitmap()
                .callback(CompressResultCallback()).get() ?: BitmapFactory.decodeFile(sourcePath)
            compressToFile(file, bitmap!!, edit)
        } else if (edit != null && edit.hasEffect()) {
            // Without compression, only an effect forces a decode and re-encode; otherwise the
            // source bytes are copied as they are.
            val bitmap = BitmapFactory.decodeFile(sourcePath)
            compressToFile(file, bitmap!!, edit)
        } else FileUtils.copyFile(sourcePath, file.path)
    }

    fun fileRepoOf() = fileRepo

    companion object {
        /**
         * The instance is created on first access, and lazy's default synchronized mode yields one
         * instance across threads.
         */
        val instance: ImageRepo by lazy { ImageRepo() }

        /**
         * These accessors let code outside the class reach the repo's private members.
         */
        fun imageServiceOf(repo: ImageRepo) = repo.imageService

        fun trashManagerOf(repo: ImageRepo) = repo.trashManager

        fun handlerOf(repo: ImageRepo) = repo.handler

        fun saveImage(repo: ImageRepo, compress: Boolean, file: File, sourcePath: String, edit: ImageEffect?) =
            repo.decodeAndSave(compress, file, sourcePath, edit)
    }
}
