package app.image3

import loader.NoteCache
import me.drarebex.leafnote.model.Note

/**
 * The cache entry of a note just saved.
 */
object NoteStorage {

    /**
     * Keeps the note findable in the cache under its path; [text], when given, is parsed into the
     * note's header, title, preview and images as a read would. The saver hands the body without
     * the front matter it wrote, so a text without one keeps the note's header (its date, tags).
     */
    @JvmStatic
    fun updateNotePath(note: Note, cache: NoteCache, text: String?) {
        val header = note.header
        if (text != null) NoteParserImpl.INSTANCE.resolveImageLink(note, text)
        if (note.header.isEmpty()) note.header = header
        cache.putNote(note)
    }
}
