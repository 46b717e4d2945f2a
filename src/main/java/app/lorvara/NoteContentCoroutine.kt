/*
 * Reads a note's body, using an empty string when reading fails, then formats it with the title
 * and trims it.
 */
package app.lorvara

import app.image3.ViewerManager
import me.drarebex.leafnote.model.Note

fun noteContent(note: Note): String {
    val content = NoteReader.readNote(note).getOrNull()?.headlessText ?: ""
    val title = note.header.title
    return ViewerManager.formatNoteContent(title, content, note).trim()
}
