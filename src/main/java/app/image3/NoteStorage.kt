package app.image3

import loader.NoteCache
import me.drarebex.leafnote.model.Note

/**
 * The cache entry of a note just saved.
 */
object NoteStorage {

    /**
     * Keeps the note findable in the cache under its path; [text], when given, is parsed into the
     * note's header, title, preview and images as a read would.
     */
    @JvmStatic
    fun updateNotePath(note: Note, cache: NoteCache, text: String?) {
        if (text != null) NoteParserImpl.INSTANCE.resolveImageLink(note, text)
        cache.putNote(note)
    }
}
