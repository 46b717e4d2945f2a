package app.notes.repo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import compressstrategy.CompressStrategies
import files.FileHelper
import imagecompress.ImageCompressor
import me.drarebex.leafnote.manager.ITrashManager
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

class ImageRepo private constructor() {

    private val imageService by lazy { SharedClientHolder.INSTANCE }
    private val trashManager: ITrashManager by lazy { TrashManagerProvider.instance }
    private val fileRepo by lazy { OcrConfigManager }
    private val handler: Handler by lazy { MainHandlerHolder.INSTANCE }

    /**
     * The work runs on the IO dispatcher and both callbacks are invoked on the main thread.
     */
    fun delete(image: Image, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { TrashImageTask(this@ImageRepo, image) }
            // An exception reaches only fail; success and the delete sync run only when the trash
            // task succeeded.
            result.exceptionOrNull()?.run { fail("failed to trash with exception: $this") }
            if (result.isSuccess) {
                success()
                // Sync is queued after success() returns, so the callback sees the change before
                // any sync begins.
                ImmediateSyncManager.syncOperations(arrayOf(SyncOperation.ofDelete(image.path, false)))
            }
        }
    }

    fun getBaiduToken(success: (String) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { BaiduTokenCoroutine(this@ImageRepo) }
            result.getOrNull()?.run {
                // A response that is neither succeeded nor failed invokes no callback.
                if (this.isSucceed()) success(this.data)
                else if (this.isFailed()) fail(this.code, this.message)
            }
            result.exceptionOrNull()?.run { fail("", "failed to get baidu token $this") }
        }
    }

    fun loadImages(paths: List<String>, success: (List<ImageModel>) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { ImageModelsCoroutine(paths, success, fail) }
    }

    fun loadImage(path: String, success: (ImageModel) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { OcrResultCoroutine(path, this@ImageRepo, success, fail) }
    }

    fun saveModel(model: ImageModel, success: (ImageModel) -> Unit, fail: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { InsertOrUpdateImageModelCallback(model, success, fail) }
    }

    fun moveImage(image: Image, folder: Folder, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { MoveImageCallback(image, folder, fail, success) }
    }

    fun rename(image: Image, name: String, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { RenameImageTask(image, name, fail, success) }
    }

    fun moveImages(folder: Folder, paths: List<String>, map: Map<String, ImageEffect>,
                   success: () -> Unit, failed: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) { SaveImagesTask(success, this@ImageRepo, paths, map, folder, failed) }
    }

    private fun compressToFile(file: File, bitmap: Bitmap, edit: ImageEffect?): Boolean {
        val dest = imageService.applyEffect(bitmap, edit)
        // use closes the stream even if compress throws; the result is compress's own success
        // flag.
        return FileOutputStream(file).use { dest.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    }

    // Writes the source image to file: compressed, with its effect applied, or copied unchanged.
    private fun decodeAndSave(compress: Boolean, file: File, sourcePath: String, edit: ImageEffect?): Boolean {
        return if (compress) {
            // Output is capped at 1200x1200 at JPEG quality 80.
            val bitmap = ImageCompressor.from(UtilsApp.getApp(), File(sourcePath))
                .quality(80).strategy(CompressStrategies.defaultStrategy()).maxWidth(1200f).maxHeight(1200f).scaleMode(1).asBitmap()
                .callback(CompressResultCallback()).get() ?: BitmapFactory.decodeFile(sourcePath)
            compressToFile(file, bitmap!!, edit)
        } else if (edit != null && edit.hasEffect()) {
            // Decoding is needed only to apply the effect; without one the file is copied byte for
            // byte.
            val bitmap = BitmapFactory.decodeFile(sourcePath)
            compressToFile(file, bitmap!!, edit)
        } else FileHelper.copy(sourcePath, file.path)
    }

    companion object {
        /**
         * Lazy creation gives one shared instance, built on first access.
         */
        val instance: ImageRepo by lazy { ImageRepo() }
    }
}
