/*
 * Handles picked image paths by mapping the stored request code to an intent and routing the
 * images to match. For INTENT_SOLE the paths are inserted as images into the selected folder. For
 * INTENT_NOTE_REFERENCE each path is compressed, and InputPanelImageInserter puts the result into
 * the editor. Other codes are only logged.
 */
package me.drarebex.leafnote.view

import app.provider.TypeTopProvider
import app.image.ImagesFragment
import app.image3.ImageManager
import app.imagehost.ImageHostManager
import drawer.DrawerState
import logging.LogUtils
import me.drarebex.leafnote.model.Folder

/**
 * 图片选择回调
 */
internal class ImagePickResultHandler(
    private val requestCode: Int,
    private val activity: MainActivity
) : Function1<List<String>, Unit> {
    override fun invoke(paths: List<String>) = handleImageResult(paths)

    fun handleImageResult(paths: List<String>) {
        val imageIntent = TypeTopProvider.RequestCodes.fromRequestCode(requestCode)
        LogUtils.d("Got image result intent [$imageIntent]")
        when (imageIntent) {
            TypeTopProvider.RequestCodes.INTENT_SOLE -> {
                // With no selected folder it returns without inserting anything.
                val folder = MainActivity.getSelectedFolder(activity) ?: return
                ImagesFragment.insertImages(MainActivity.getAppContext(activity), paths, folder)
            }
            TypeTopProvider.RequestCodes.INTENT_NOTE_REFERENCE -> {
                // The drawer's current folder wins and the selected folder is the fallback; with
                // neither, nothing is inserted.
                val folder: Folder = DrawerState.currentFolder() ?: MainActivity.getSelectedFolder(activity) ?: return
                val imageDir = folder.getImagesDir()
                paths.forEach { path ->
                    if (ImageHostManager.INSTANCE.isReady()) {
                        ImageManager.compressImage(MainActivity.getAppContext(activity), path, InputPanelImageInserter(activity))
                    } else {
                        ImageManager.compressImageTo(activity, imageDir, path, InputPanelImageInserter(activity))
                    }
                }
            }
            else -> {}
        }
    }
}
