/*
 * Models an image file that is identified by its path, like Folder, with sort keys taken from its
 * title, modification time and extension. The extension is not set at construction, so
 * calExtension must run before type sorting; otherwise getTypeToSort returns the initial blank
 * value.
 */
package me.drarebex.leafnote.model

import android.text.TextUtils
import app.common2.getFileInfo
import files.FileUtils
import files.ImageType
import app.sorting.DateTopProvider
import app.sorting.SortableFileItem
import androidx.room.Ignore
import java.io.File
import java.io.Serializable

class Image(var title: String, var path: String,
            var lastModified: Long = 0L,
            var type: ImageType = ImageType.JPEG,
            var parent: Folder? = null) : Serializable, PathIdentifier, SortableFileItem,
    DateTopProvider, FileResource {

    companion object {
        private const val serialVersionUID = -90000003L

        /**
         * Takes the type from the file's info rather than keeping the JPEG default.
         */
        fun create(file: File, parent: Folder): Image = Image(
            title = file.name,
            path = file.path,
            lastModified = file.lastModified(),
            type = file.getFileInfo(),
            parent = parent
        )
    }

    /**
     * The file extension
     */
    @Ignore
    var extension: String = ""

    /**
     * Fills the extension from the path only while it is blank; later calls keep the stored value
     * even if path changes.
     */
    fun calExtension() {
        if (TextUtils.isEmpty(extension)) extension = FileUtils.getExtension(path)
    }

    override fun identifiedBy(): String = path

    /**
     * Returns the parent's own image list, which includes this image when the parent holds it; an
     * image without a parent has no siblings.
     */
    fun siblings(): List<Image> = parent?.images ?: emptyList()

    override fun getFile(): File = File(path)

    /**
     * Equality and hashing use path only, matching Folder.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Image
        if (path != other.path) return false
        return true
    }

    override fun hashCode(): Int = path.hashCode()

    override fun toString() = "Image(title='$title', path='$path', lastModified=$lastModified, type=$type, parent=${parent?.path})"

    override fun getNameToSort(): String = title

    override fun getDateToSort(): Long = lastModified

    override fun getTypeToSort(): String = extension
}
