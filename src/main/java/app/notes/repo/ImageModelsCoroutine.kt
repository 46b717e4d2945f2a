/*
 * Runs the image-id query on the IO dispatcher, then passes the list to onSuccess or a message to
 * onError in the caller's context.
 */
package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.ImageModel

suspend fun imageModelsCoroutine(
    imageIds: List<String>,
    onSuccess: (List<ImageModel>) -> Unit,
    onError: (code: String, message: String) -> Unit
) {
    withContext(Dispatchers.IO) { imageModelsQueryCoroutine(imageIds) }.also {
        it.onSuccess(onSuccess)
        // The error code is always empty; the exception text carries the cause.
        it.onFailure { e ->
            onError("", "failed to get image models: $e")
        }
    }
}
