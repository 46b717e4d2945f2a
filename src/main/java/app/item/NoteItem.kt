package app.item

import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Header
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.Note

/**
 * One row of the note list: a folder, an image or a note.
 */
class NoteItem private constructor(
    val folder: Folder? = null,
    val image: Image? = null,
    val note: Note? = null,
) {
    val path: String get() = note?.path ?: image?.path ?: folder?.path ?: ""

    val header: Header? get() = note?.header

    val tags: Set<String> get() = note?.allTags ?: emptySet()

    companion object {
        @JvmStatic
        fun toItem(folder: Folder) = NoteItem(folder = folder)

        @JvmStatic
        fun toImageItem(image: Image) = NoteItem(image = image)

        @JvmStatic
        fun toNoteItem(note: Note) = NoteItem(note = note)
    }
}
