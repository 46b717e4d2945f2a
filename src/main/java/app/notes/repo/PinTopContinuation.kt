/*
 * Reads the given note's content through NoteReader and returns that Result unchanged.
 */
package app.notes.repo

import app.lorvara.NoteReader
import me.drarebex.leafnote.model.Note

internal class PinTopContinuation(
    private val note: Note
) {
    operator fun invoke(): kotlin.Result<NoteReader.NoteContent> {
        return NoteReader.readNote(note)
    }
}
