package note

import me.drarebex.leafnote.model.Note

/** Turns a note's text into the text that its title, preview and first image are taken from. */
fun interface ContentTransformer {
    fun transform(content: String, note: Note): String
}
