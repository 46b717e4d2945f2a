/*
 * Builds the formatted note text on the IO dispatcher, then shares it on the caller's dispatcher
 * with a print-and-dismiss callback.
 */
package app.lorvara

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun sharePdf(context: Context, note: Note) {
    val content = withContext(Dispatchers.IO) {
        noteContent(note)
    }
    OptionsMenuManager.shareNoteContent(context, note, content, callback = ShareDialogCallback(context, note))
}
