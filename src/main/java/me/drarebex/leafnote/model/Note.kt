/*
 * Represents one note file as a Room row, identified by a local path or, when no path is known, by
 * a content Uri string in fileUri. The companion factories build instances from a File or from a
 * Uri, and many getters derive their state from type, parent, path and the header. Pinning writes
 * header.top, and that one value drives the three sort-top getters and the tag drawn in the
 * display title. Equality and hashing use only path.
 */
package me.drarebex.leafnote.model

import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import app.common2.getFileInfo
import app.common2.getFileMd5
import drawable.TagDrawable
import app.lorvara.LorvaRaManager
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import files.ImageType
import files.PathUtils
import app.homepage.NoteListManager
import app.image3.ImageManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sorting.DateTopProvider
import app.sorting.SortableFileItem
import text.span.CachedImageSpan
import storage.UriUtils
import java.io.File
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The primary key is path, so two rows with the same path refer to the same note.
 */
@Entity
class Note(

    @Deprecated("这个字段很有歧义，让人很苦恼，以后不再展示") var title: String = "",

    var fileName : String = "",

    @PrimaryKey var path: String = "",

    @ColumnInfo var hash: String = "",

    var lastModified: Long = 0L,

    var type: ImageType = ImageType.NOTE,

    @ColumnInfo var parent: Folder? = null,
) : Serializable, PathIdentifier, SortableFileItem, DateTopProvider, FileResource {

    var preview: String? = null

    @ColumnInfo var images: List<String>? = null

    var cover: String? = null

    var header: Header = Header.newInstance()

    @ColumnInfo var wordCount: Int = 0

    /**
     * Each write to a CopyOnWriteArraySet copies its backing array, so iterating these tags is
     * unaffected by concurrent adds; allTags merges them with the header's tags.
     */
    @ColumnInfo var tags: MutableSet<String> = CopyOnWriteArraySet()

    @ColumnInfo var encoding: String? = null

    @ColumnInfo var extension: String = ""

    @ColumnInfo var fileUri: String? = null

    @ColumnInfo var coverLoadFailed: Boolean = false

    /**
     * Defaults to INTERNAL; from(uri) switches it to EXTERNAL, which is not editable.
     */
    @ColumnInfo var source: NoteSource = NoteSource.INTERNAL

    @ColumnInfo @Transient var coverUri: Uri? = null

    @Transient var imageUris: List<Uri>? = null

    /**
     * 笔记的来源，可能是内部文件，也可能是外部文件
     */
    enum class NoteSource(val editable: Boolean) {
        INTERNAL(true), // 内部，可编辑
        EXTERNAL_OWN(true), // 外部，可编辑
        EXTERNAL(false), // 外部，不可编辑
    }

    companion object {

        /**
         * A fixed serialVersionUID keeps serialized Note data readable as long as the value stays
         * the same.
         */
        private const val serialVersionUID = -90017401L

        fun create(title: String, type: ImageType, parent: Folder): Note {
            return Note(title = title, type = type, parent = parent)
        }

        fun create(file: File, parent: Folder): Note {
            return create(file, file.getFileInfo(), parent)
        }

        /**
         * Leaves hash empty, unlike from(file), which fills it through getFileMd5.
         */
        fun create(file: File, type: ImageType, parent: Folder): Note {
            return Note(fileName = file.name, path = file.path, type = type, lastModified = file.lastModified(), parent = parent)
        }

        fun from(file: File, parent: Folder? = null): Note {
            return Note(
                path = file.path,
                fileName = file.name,
                type = file.getFileInfo(),
                hash = file.getFileMd5(),
                lastModified = file.lastModified(),
                parent = parent,
            )
        }

        /**
         * Tries to resolve a filesystem path first and only builds a File-based note from it below
         * Android 11. Otherwise the title comes from the display name, or from PathUtils.getName
         * of the Uri string when the name is empty. The type is detected from that same name or
         * string. path stays empty, so identifiedBy and absPath fall back to fileUri.
         */
        fun from(uri: Uri?): Note? {
            if (uri == null) return null
            // Any failure is printed and treated as having no path.
            runCatching { UriUtils.getPath(uri) }.onFailure {
                it.printStackTrace()
            }.getOrNull()?.let {
                if (!AppManager.isAndroid11OrHigher()) {
                    return from(File(it))
                }
            }

            val uriStr = uri.toString()
            val name = UriUtils.getDisplayName(uri).orEmpty()
            val title = if (name.isNotEmpty()) name else PathUtils.getName(uriStr)
            val path = if (name.isNotEmpty()) name else uriStr
            val type = NoteFileUtils.getFileTypeByPath(path)
            return Note(title = title, fileName = title, type = type).apply {
                fileUri = uriStr
                source = NoteSource.EXTERNAL
            }
        }
    }

    val isMarkdown get() = NoteFileUtils.isMarkdownType(type)

    /**
     * Only notes with a known parent folder count as writable.
     */
    val isWritable get() = parent != null

    val isReadable get() = !TextUtils.isEmpty(path) || !TextUtils.isEmpty(fileUri)

    val isNote get() = NoteFileUtils.isNoteType(type)

    /**
     * Any non-null top counts as pinned, not just the 1 that pinTop stores.
     */
    val isPined get() = header.top != null

    val isEncrypted get() = NoteFileUtils.isLntxtType(type)

    /**
     * The non-null assertion throws when parent is null.
     */
    val imagesDir: String get() = File(parent!!.path, ImageManager.getImageDir()).path

    override fun getNameToSort(): String = fileName

    override fun getDateToSort(): Long = lastModified

    override fun getTypeToSort(): String = extension

    /**
     * The date, type and name sort-top getters all return the same header.top value.
     */
    override fun getDateTop(): Int? = this.header.top

    override fun getTypeTop(): Int? = this.header.top

    override fun getNameTop(): Int? = this.header.top

    override fun getFile(): File = File(path)

    override fun identifiedBy(): String {
        return if (!TextUtils.isEmpty(path)) path else fileUri ?: ""
    }

    /**
     * A LinkedHashSet lists header tags first, then field tags, and drops duplicates.
     */
    val allTags: Set<String> get() = LinkedHashSet<String>().apply {
        addAll(header.tags)
        addAll(tags)
    }

    override fun toString(): String {
        return "Note(title='$title', fileName='$fileName', hash='$hash', type=$type, " +
                "path='$path', preview=$preview, cover=$cover, lastModified=$lastModified, " +
                "header=$header, parent=${parent?.path}, coverUri=$coverUri, ext='$extension', " +
                "fileUri=$fileUri, source=$source)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes are compared exactly, so an instance of a subclass never equals a Note.
        if (other == null || other::class.java != Note::class.java) return false
        val note = other as Note
        if (path != note.path) return false
        return true
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    fun pinTop() {
        header.top = 1
    }

    fun cancelPinTop() {
        header.top = null
    }

    fun shouldShowTitleInput(): Boolean {
        // The flag defaults to false. A note-type file also shows the input when its header
        // already holds a title.
        val titleEnabled = KV.get().getBoolean("__is_title_input_enabled__", false)
        return isNote && (titleEnabled || !TextUtils.isEmpty(header.title))
    }

    /**
     * The preview is swapped for a string resource only when previews are hidden and the note is
     * encrypted.
     */
    val displayPreview: String? get() = if (LorvaRaManager.isPreviewHidden()) {
        if (isEncrypted) ResourceUtils.getString(R.string.h3) else preview
    } else preview

    /**
     * Toggles between the plain and markdown types while keeping the English variant, for example
     * MARKDOWN_EN becomes NOTE_EN. It also stores the new type before returning it.
     */
    fun switchMarkdown(): ImageType {
        return if (isMarkdown) {
            if (type.isEnglish) ImageType.NOTE_EN else ImageType.NOTE
        } else {
            if (type.isEnglish) ImageType.MARKDOWN_EN else ImageType.MARKDOWN
        }.also {
            type = it
        }
    }

    fun useMarkdownParser() = isMarkdown || type.parser != null

    /**
     * An extension that is already set is kept, and PathUtils derives it from path only when the
     * field is empty.
     */
    fun calExtension() {
        if (TextUtils.isEmpty(extension)) {
            extension = PathUtils.getExtension(path)
        }
    }

    fun getDisplayTitle(showTop: Boolean = true): CharSequence {
        // fileName is used when dates are shown or when the title is empty.
        var title: CharSequence = if (NoteListManager.isShowDate || TextUtils.isEmpty(this.title)) fileName else this.title
        if (header.top != null && showTop) {
            // The "top" prefix fills characters 0 to 3, which the span then covers with the tag.
            // For "top Plan", the result is the tag followed by " Plan".
            val builder = SpannableStringBuilder("top $title")
            val bg = ThemeUtils.getInstance().getTheme().accentColor
            val drawable = TagDrawable.builder()
                .text(ResourceUtils.getString(R.string.A4))
                .backgroundColor(bg)
                .textColor(Color.WHITE)
                .cornerRadius(DimenUtils.dp(3f))
                .textSize(DimenUtils.sp(12f))
                .padding(DimenUtils.dp(4f))
                .build()
            // 用标签图片替换开头的 "top" 文本
            builder.setSpan(CachedImageSpan(drawable, 1), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            title = builder
        }
        return title
    }

    val absPath: String get() {
        return if (!TextUtils.isEmpty(path)) {
            // Every occurrence of the root path is removed, not only a leading one. With root
            // "/r", the path "/r/a.txt" becomes "/a.txt".
            path.replace(NoteFileUtils.getRootPath(), "", false)
        } else {
            fileUri ?: ""
        }
    }

}
