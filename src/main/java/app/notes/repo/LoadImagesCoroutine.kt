/*
 * Loads every image from the notes store on the IO dispatcher and builds a flat picker list in
 * which each parent folder appears once, just before its first image, followed by the images in
 * store order. The outcome is wrapped in a Result, and once withContext returns, exactly one of
 * onSuccess or onError is called in the caller's coroutine context.
 */
package app.notes.repo

import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.IImagePickItem
import me.drarebex.leafnote.model.ImagePickFolder
import me.drarebex.leafnote.model.ImagePickImage

internal suspend fun loadImagesCoroutine(
    repo: NotesRepo,
    onSuccess: (List<IImagePickItem>) -> Unit,
    onError: (String) -> Unit,
) {
    val result = withContext(Dispatchers.IO) {
        val items = mutableListOf<IImagePickItem>()
        val rootPath = NoteFileUtils.getRootPath()
        try {
            // Tracks folders already emitted so that a folder shared by many images gets only one
            // entry.
            val folders = LinkedHashSet<Folder>()
            repo.notesStore().allImages.forEach { image ->
                val folder = image.parent
                if (folder != null && !folders.contains(folder)) {
                    folders.add(folder)
                    items.add(ImagePickFolder(folder))
                }
                // An image with no parent is listed without a folder entry.
                if (folder != null) folder.rpPath = folder.path.replace(rootPath, "")
                items.add(ImagePickImage(image))
            }
            Result.success(items)
        } catch (e: Exception) {
            // Any exception discards the partly built list, and its toString becomes the error
            // message passed to onError.
            Result.failed("", e.toString())
        }
    }
    if (result.isSuccess()) {
        onSuccess(result.data!!)
    } else onError(result.message!!)
}
