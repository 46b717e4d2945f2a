package eltetro

import com.chad.library.adapter.base.entity.MultiItemEntity
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.view.homepage.NotesAdapter

/** The note list's row under the names its callers use. */
typealias NameTopProvider = ListItem
typealias NoteListItem = ListItem

/**
 * One row of the note list: a folder, an image, a note, or the footer that ends the list.
 * Only notes and images can be selected.
 */
class ListItem private constructor(
    val viewType: Int,
    val folder: Folder? = null,
    val image: Image? = null,
    val note: Note? = null,
) : MultiItemEntity {

    var isSelected: Boolean = false

    val isSelectable: Boolean get() = note != null || image != null

    val noteCount: Int? get() = folder?.notes?.size

    val imageCount: Int? get() = folder?.images?.size

    val attachmentCount: Int? get() = folder?.children()?.size

    /** The note of a note row. */
    fun getItem(): Note = note!!

    override fun getItemType(): Int = viewType

    companion object {
        @JvmStatic
        fun fromFolder(folder: Folder) = ListItem(NotesAdapter.TYPE_FOLDER, folder = folder)

        @JvmStatic
        fun fromImage(image: Image) = ListItem(NotesAdapter.TYPE_IMAGE, image = image)

        @JvmStatic
        fun fromNote(note: Note) = ListItem(NotesAdapter.TYPE_NOTE, note = note)

        @JvmStatic
        fun footer() = ListItem(NotesAdapter.TYPE_PLACEHOLDER)
    }
}
