package app.homepage

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.notes.repo.NotesRepo
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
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

    val isShowDate: Boolean get() = KV.get().getBoolean(SHOW_DATE_KEY, false)

    @JvmStatic
    fun showDate(): Boolean = isShowDate

    @JvmStatic
    fun setShowDate(show: Boolean) = KV.get().put(SHOW_DATE_KEY, show)

    @JvmStatic
    fun showTags(): Boolean = KV.get().getBoolean(SHOW_TAGS_KEY, true)

    @JvmStatic
    fun setShowTags(show: Boolean) = KV.get().put(SHOW_TAGS_KEY, show)

    @JvmStatic
    fun isShowThumbnail(): Boolean = KV.get().getBoolean(SHOW_THUMBNAIL_KEY, true)

    @JvmStatic
    fun setShowThumbnail(show: Boolean) = KV.get().put(SHOW_THUMBNAIL_KEY, show)

    @JvmStatic
    fun isRememberSelection(): Boolean = KV.get().getBoolean(REMEMBER_SELECTION_KEY, false)

    /** Full paths of the folders hidden from the folder tree. */
    @JvmStatic
    fun getHiddenFolderPaths(): Set<String> = KV.get().getStringSet(HIDDEN_FOLDERS_KEY, emptySet()) ?: emptySet()

    /** Lists every folder in a dialog titled [title]; picking one closes the dialog and hands that folder to [onSelected]. */
    @JvmStatic
    fun showFolderSelector(context: Context, fm: FragmentManager, title: String, onSelected: (Folder) -> Unit) {
        val folders = NotesRepo.getInstance().getAllFolders()
        val items = folders.mapIndexed { index, folder -> MenuDialog.Item(index, NoteFileUtils.toRelativePath(folder.path)) }
        MenuDialog.NoteDialogBuilder()
            .setTitle(title)
            .setItems(items, false) { dialog, item ->
                dialog.dismissDialog()
                onSelected(folders[item.id])
            }
            .build()
            .show(fm, "folder-selector")
    }
}
