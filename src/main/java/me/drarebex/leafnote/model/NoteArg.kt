package me.drarebex.leafnote.model

import app.lorvara.LorvaRaManager
import java.io.Serializable

/**
 * What the editor and the viewer open, handed over in their intent: an existing note, or a new
 * one in a folder, whose file is written when it is first saved.
 */
class NoteArg private constructor(val note: Note?) : Serializable {

    /** The path that identifies the note; empty for a note not saved yet. */
    val identifiedBy: String? get() = note?.identifiedBy()

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun from(note: Note) = NoteArg(note)

        /** A new note in [folder], of the type new notes get (see LorvaRaManager.getMarkdownMode). */
        @JvmStatic
        fun newNote(folder: Folder) = NoteArg(Note.create("", LorvaRaManager.getMarkdownMode(), folder))
    }
}
