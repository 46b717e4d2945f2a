package app.homepage

import me.drarebex.utils.store.KV
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the note list shows, kept in KV.
 */
object NoteListManager {

    private const val SHOW_DATE_KEY = "__note_list_show_date__"
    private const val SHOW_TAGS_KEY = "__note_list_show_tags__"
    private const val SHOW_THUMBNAIL_KEY = "__note_list_show_thumbnail__"
    private const val REMEMBER_SELECTION_KEY = "__note_list_remember_selection__"
    private const val HIDDEN_FOLDERS_KEY = "__note_list_hidden_folders__"

    /** Told when what the list shows (date, tags, thumbnails) changes. */
    interface NoteListListener {
        fun onChanged()
    }

    private val listeners = CopyOnWriteArrayList<NoteListListener>()

    @JvmStatic
    fun addListener(listener: NoteListListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: NoteListListener) {
        listeners.remove(listener)
    }

    val isShowDate: Boolean get() = KV.get().getBoolean(SHOW_DATE_KEY, false)

    @JvmStatic
    fun showDate(): Boolean = isShowDate

    @JvmStatic
    fun setShowDate(show: Boolean) {
        KV.get().put(SHOW_DATE_KEY, show)
        listeners.forEach { it.onChanged() }
    }

    @JvmStatic
    fun showTags(): Boolean = KV.get().getBoolean(SHOW_TAGS_KEY, true)

    @JvmStatic
    fun setShowTags(show: Boolean) {
        KV.get().put(SHOW_TAGS_KEY, show)
        listeners.forEach { it.onChanged() }
    }

    @JvmStatic
    fun isShowThumbnail(): Boolean = KV.get().getBoolean(SHOW_THUMBNAIL_KEY, true)

    @JvmStatic
    fun setShowThumbnail(show: Boolean) {
        KV.get().put(SHOW_THUMBNAIL_KEY, show)
        listeners.forEach { it.onChanged() }
    }

    @JvmStatic
    fun isRememberSelection(): Boolean = KV.get().getBoolean(REMEMBER_SELECTION_KEY, false)

    /** Full paths of the folders hidden from the folder tree. */
    @JvmStatic
    fun getHiddenFolderPaths(): Set<String> = KV.get().getStringSet(HIDDEN_FOLDERS_KEY, emptySet()) ?: emptySet()
}
