/*
 * Returns a note's text from NoteReader, or an empty string when the read gives no content or null
 * text.
 */
package app.lorvara

import me.drarebex.leafnote.model.Note

object CopyNoteContentCoroutine {
    fun noteContent(note: Note): String {
        val content = NoteReader.readNote(note).getOrNull()
        return if (content != null) (content.contentText ?: "") else ""
    }
}
