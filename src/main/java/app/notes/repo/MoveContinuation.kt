/*
 * Runs MoveNoteContinuation on the IO dispatcher, then reports back on the caller's context:
 * failure gives onError the exception text, success calls onSuccess.
 */
package app.notes.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note

internal class MoveContinuation(
    private val note: Note,
    private val folder: Folder,
    private val onError: (retVal: String) -> Unit,
    private val onSuccess: () -> Unit
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            MoveNoteContinuation(note, folder).invoke()
        }.also {
            val exceptionMsg = it.exceptionOrNull()
            // Exactly one callback fires, since a Result is either failed or successful.
            if (exceptionMsg != null)
                onError("failed to move note with exception: $exceptionMsg")
            if (it.isSuccess) {
                onSuccess()
            }
        }
    }
}
