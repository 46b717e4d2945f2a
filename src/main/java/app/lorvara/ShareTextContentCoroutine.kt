/*
 * Returns a note's plain content text, or an empty string when reading fails or yields none.
 */
package app.lorvara

import me.drarebex.leafnote.model.Note

fun noteContentText(note: Note): String {
    return NoteReader.readNote(note).getOrNull()?.contentText ?: ""
}
