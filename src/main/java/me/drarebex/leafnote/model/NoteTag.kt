package me.drarebex.leafnote.model

/**
 * A tag with the notes that carry it.
 */
data class NoteTag(val name: String, val notes: List<Note>) : java.io.Serializable
