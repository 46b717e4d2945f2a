/*
 * Reads and formats the note's content on the IO dispatcher, then, back on the caller's context,
 * opens the export HTML dialog with an ExportHtmlDialogAction for the same note.
 */
package app.lorvara

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

object ExportNoteHtmlCoroutine {
    suspend fun exportNoteHtml(context: Context, note: Note) {
        val noteContent = withContext(Dispatchers.IO) {
            ExportNoteContentCoroutine.noteContent(note)
        }
        OptionsMenuManager.showExportHtmlDialog(context, note, noteContent, ExportHtmlDialogAction(note))
    }
}
