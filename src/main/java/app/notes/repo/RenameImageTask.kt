/*
 * Renames an image file on the IO dispatcher and reports the outcome through two constructor
 * callbacks.
 */
package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Image

class RenameImageTask(
    private val image: Image,
    private val name: String,
    private val onFailure: (String) -> Unit,
    private val onSuccess: () -> Unit
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            renameImageFile(image, name)
        }.onFailure {
            onFailure("failed to rename with exception: $it")
        }.onSuccess {
            onSuccess()
        }
    }
}
