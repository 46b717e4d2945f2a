package app.homepage

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.notes.repo.NotesRepo
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteListCellStyle
import me.drarebex.utils.store.KV

/**
 * What the note list shows, kept in KV.
 */
object NoteListManager {

    private const val SHOW_DATE_KEY = "__note_list_show_date__"
    private const val SHOW_TAGS_KEY = "__note_list_show_tags__"
    private const val SHOW_THUMBNAIL_KEY = "__note_list_show_thumbnail__"
    private const val REMEMBER_SELECTION_KEY = "__note_list_remember_selection__"
    private const val HIDDEN_FOLDERS_KEY = "__note_list_hidden_folders__"

    private const val SHOW_CHECKBOX_KEY = "__note_list_show_checkbox__"

    /** Told when a setting of the list changes, so that the list is built again. */
    interface NoteListListener {
        fun onChanged()
    }

    private val listeners = mutableListOf<NoteListListener>()

    @JvmStatic
    fun instance(): NoteListManager = this

    @JvmStatic
    fun addListener(listener: NoteListListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: NoteListListener) {
        listeners.remove(listener)
    }

    private fun changed() = listeners.toList().forEach { it.onChanged() }

    val isShowDate: Boolean get() = KV.get().getBoolean(SHOW_DATE_KEY, false)

    /** Whether selectable rows show a checkbox. */
    val isShowCheckbox: Boolean get() = KV.get().getBoolean(SHOW_CHECKBOX_KEY, false)

    @JvmStatic
    fun showDate(): Boolean = isShowDate

    @JvmStatic
    fun setShowDate(show: Boolean) {
        KV.get().put(SHOW_DATE_KEY, show)
        changed()
    }

    @JvmStatic
    fun showTags(): Boolean = KV.get().getBoolean(SHOW_TAGS_KEY, true)

    @JvmStatic
    fun setShowTags(show: Boolean) {
        KV.get().put(SHOW_TAGS_KEY, show)
        changed()
    }

    @JvmStatic
    fun isShowThumbnail(): Boolean = KV.get().getBoolean(SHOW_THUMBNAIL_KEY, true)

    @JvmStatic
    fun setShowThumbnail(show: Boolean) {
        KV.get().put(SHOW_THUMBNAIL_KEY, show)
        changed()
    }

    @JvmStatic
    fun isRememberSelection(): Boolean = KV.get().getBoolean(REMEMBER_SELECTION_KEY, false)

    /** Full paths of the folders hidden from the folder tree. */
    @JvmStatic
    fun getHiddenFolderPaths(): Set<String> = KV.get().getStringSet(HIDDEN_FOLDERS_KEY, emptySet()) ?: emptySet()

    /** The folders the note list leaves out: the hidden ones. */
    @JvmStatic
    fun getExcludedPaths(): Set<String> = getHiddenFolderPaths()

    /** Offers the data source's folders, the current one first; the picked one goes to [callback]. */
    @JvmStatic
    fun showFolderSelector(context: Context, fm: FragmentManager, title: String, callback: (Folder) -> Unit) {
        val repo = NotesRepo.getInstance()
        val folders = listOf(repo.getCurrentFolder()) + repo.getAllFolders().filter { it != repo.getCurrentFolder() }
        showSelector(fm, title, folders.map { it.name.ifEmpty { it.path } }) { callback(folders[it]) }
    }

    /** Offers the notes of the data source; the picked one goes to [callback]. */
    @JvmStatic
    fun showNoteSelector(context: Context, fm: FragmentManager, callback: (Note) -> Unit) {
        val notes = NotesRepo.getInstance().getNotes()
        showSelector(fm, null, notes.map { it.getDisplayTitle().toString() }) { callback(notes[it]) }
    }

    private fun showSelector(fm: FragmentManager, title: String?, labels: List<CharSequence>, picked: (Int) -> Unit) {
        MenuDialog.NoteDialogBuilder()
            .setTitle(title)
            .setItems(labels.mapIndexed { i, label -> MenuDialog.Item(i, label) }) { dialog, item ->
                dialog.dismissDialog()
                picked(item.id)
            }
            .build().showSafely(fm, "note_list_selector")
    }

    private const val SHOW_PREVIEW_KEY = "__note_list_show_preview__"
    private const val SHOW_FOLDER_KEY = "__note_list_show_folder__"
    private const val CELL_STYLE_KEY = "__note_list_cell_style__"

    @JvmStatic
    fun isShowPreview(): Boolean = KV.get().getBoolean(SHOW_PREVIEW_KEY, true)

    @JvmStatic
    fun setShowPreview(show: Boolean) {
        KV.get().put(SHOW_PREVIEW_KEY, show)
        changed()
    }

    /** Whether folders are listed among the notes. */
    val isShowFolder: Boolean get() = KV.get().getBoolean(SHOW_FOLDER_KEY, true)

    @JvmStatic
    fun setShowFolder(show: Boolean) {
        KV.get().put(SHOW_FOLDER_KEY, show)
        changed()
    }

    @JvmStatic
    fun getCellStyle(): NoteListCellStyle =
        NoteListCellStyle.from(KV.get().getInt(CELL_STYLE_KEY, NoteListCellStyle.CARD_NOTE.id))

    @JvmStatic
    fun setCellStyle(style: NoteListCellStyle) {
        KV.get().put(CELL_STYLE_KEY, style.id)
        changed()
    }

    /**
     * Lists the data source's folders, the hidden ones marked; picking one hides it from the note
     * list, or shows it again when it was hidden.
     */
    @JvmStatic
    fun showHideFolderChooser(context: Context, fm: FragmentManager) {
        val folders = NotesRepo.getInstance().getAllFolders()
        val hidden = getHiddenFolderPaths()
        val labels = folders.map { (if (it.path in hidden) "× " else "") + it.name }
        showSelector(fm, null, labels) { index ->
            val path = folders[index].path
            KV.get().put(HIDDEN_FOLDERS_KEY, if (path in hidden) hidden - path else hidden + path)
            changed()
        }
    }
}
