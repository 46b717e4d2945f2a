/*
 * Runs the OCR lookup on the IO dispatcher, then maps its outcome to one callback back in the
 * caller's context.
 */
package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.ImageModel

suspend fun ImageRepo.ocrResultCoroutine(
    imagePath: String,
    onSuccess: (ImageModel) -> Unit,
    onError: (code: String, message: String) -> Unit
) {
    withContext(Dispatchers.IO) { ocrResultQueryCoroutine(imagePath, this@ocrResultCoroutine) }.also {
        it.onSuccess {
            // A Result that is neither success nor failed triggers no callback; a null code or
            // message becomes an empty string.
            when {
                it.isSuccess() -> onSuccess(it.data!!)
                it.isFailed() -> onError(it.code ?: "", it.message ?: "")
            }
        }
        it.onFailure { e ->
            onError("", "failed to get baidu token $e")
        }
    }
}
