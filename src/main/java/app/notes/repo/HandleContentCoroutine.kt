/*
 * Passes a note's text to the callback twice: the raw headless text first, then a copy formatted
 * for the viewer off the caller's thread.
 */
package app.notes.repo

import app.image3.ViewerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note
import app.lorvara.NoteReader

class HandleContentCoroutine(
    private val callback: (String) -> Unit,
    private val content: NoteReader.NoteContent,
    private val note: Note
) {
    suspend fun run() {
        // The caller gets text at once, before formatting finishes.
        callback(content.headlessText)

        // Formatting runs on Dispatchers.Default, and both callbacks run on the caller's context.
        val contentForViewer = withContext(Dispatchers.Default) {

            ViewerManager.formatNoteContent(
                note.header.title,
                content.headlessText, note
            )
                .trim()
                .toString()
        }
        callback(contentForViewer)
    }
}
