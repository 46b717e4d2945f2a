package app.notes.repo

import android.net.Uri
import app.image3.ImageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note
import me.drarebex.utils.UtilsApp

/**
 * Last step of the URI handling chain, called by HandleUrisContinuation on the IO dispatcher.
 */
internal class HandleUrisRetContinuation(private val uris: List<Uri>, private val note: Note, private val onImported: (String, String) -> Unit) {
    suspend fun invoke(scope: CoroutineScope) {
        // As the editor's picked images: each uri is copied out (one that can't be read is
        // skipped), then put into the note's images folder on the main thread; onImported gets
        // its name and relative path.
        uris.mapNotNull { ImageManager.copyUriToFile(it) }.forEach { path ->
            withContext(Dispatchers.Main) { ImageManager.compressImageTo(UtilsApp.getApp(), note.imagesDir, path, onImported) }
        }
    }

}
