/*
 * Moves the import of picked image uris onto the IO dispatcher and suspends until
 * HandleUrisRetContinuation, given the same uris, note and callback, has finished.
 */
package app.notes.repo

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

internal class HandleUrisContinuation(private val uris: List<Uri>, private val note: Note, private val onImported: (String, String) -> Unit) {
    suspend fun invoke(scope: CoroutineScope) {
        return withContext(Dispatchers.IO) {
            HandleUrisRetContinuation(uris, note, onImported).invoke(this)
        }
    }
}
