package app.viewmodel

import android.app.Application
import app.imagehost.ImageHostConfig
import app.imagehost.ImageUploaderFactory
import app.notes.repo.ImageRepo
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.leafnote.model.ImageModel

class ImageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var folder: Folder

    /**
     * Load the names through the image repository.
     */
    fun loadNames() {
        startLoad<String>()
        ImageRepo.instance.getBaiduToken({
            success(it)
        }, { code, msg ->
            failure<String>(code, msg)
        })
    }

    /**
     * load a image model
     * @param path the image path
     * @param position the image position
     */
    fun loadImage(path: String, position: Int) {
        // The position, as a Long block, tags every load state so results for different images can
        // be told apart.
        startLoad<ImageModel>(block = position.toLong())
        ImageRepo.instance.loadImage(path, {
            success(it, block = position.toLong())
        }, { code, msg ->
            failure<ImageModel>(code, msg, block = position.toLong())
        })
    }

    /**
     * export images into notes
     * @param folder the folder export to
     * @param paths the selected images
     * @param map the effect map
     */
    fun exportImages(folder: Folder, paths: List<String>, map: Map<String, ImageEffect>) {
        startLoadList<String>()
        ImageRepo.instance.moveImages(folder, paths, map, {
            // Success reports the input paths, not anything returned by moveImages.
            successList(paths)
        }, { code, msg ->
            failureList<String>(code, msg)
        })
    }

    /**
     * Test image host upload by uploading a test file
     * @param config the image host configuration to test
     */
    fun testImageHost(config: ImageHostConfig) {
        startLoad<Boolean>()
        
        // Create a small text file as test content
        val testFileName = "test.txt"
        // Only whether the upload succeeds is checked; nothing is read back.
        val testContent = "Test connection".toByteArray()
        
        // Create uploader and test
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val uploader = ImageUploaderFactory.INSTANCE.createUploader(config)
                val result = uploader.uploadBytes(testContent, testFileName)
                
                withContext(Dispatchers.Main) {
                    if (result.isSuccess) {
                        success(true)
                    } else {
                        failure<Boolean>("1", result.message ?: "Unknown error")
                    }
                }
            } catch (e: Exception) {
                // Failures from creating the uploader or from the upload itself report the same
                // code "1" as an unsuccessful result, falling back to "Unknown error" when there
                // is no message.
                withContext(Dispatchers.Main) {
                    failure<Boolean>("1", e.message ?: "Unknown error")
                }
            }
        }
    }

}
