package me.drarebex.leafnote.model

import java.io.Serializable

/** What the editor and the viewer open, handed over in their intent: a note that has its file. */
class NoteArg private constructor(val note: Note?) : Serializable {

    /** The path that identifies the note; empty for a note not saved yet. */
    val identifiedBy: String? get() = note?.identifiedBy()

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun from(note: Note) = NoteArg(note)
    }
}
