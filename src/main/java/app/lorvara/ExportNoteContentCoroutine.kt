/*
 * Builds the note's export text: title plus NoteReader's headlessText (empty when absent),
 * formatted by ViewerManager and trimmed.
 */
package app.lorvara

import app.image3.ViewerManager
import me.drarebex.leafnote.model.Note

object ExportNoteContentCoroutine {
    fun noteContent(note: Note): String {
        val content: NoteReader.NoteContent? = NoteReader.readNote(note).getOrNull()
        return ViewerManager.formatNoteContent(
            note.header.title, content?.headlessText ?: "", note
        ).trim()
    }
}
