package me.drarebex.leafnote.manager.note

/** The note preferences the settings read back. */
interface INoteManager {

    /** Whether a note's text encoding is detected when it is opened. */
    fun isAutoEncoding(): Boolean
}
