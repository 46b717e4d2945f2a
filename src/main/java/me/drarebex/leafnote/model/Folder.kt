/*
 * Models a file-system directory as a folder of notes and images, identified only by its path.
 * Equality, hashing and identifiedBy all use path, so two instances for one directory compare
 * equal even if their names or counts differ. Sort keys come from name and lastModified, and
 * subfolders are fetched from the repository on demand.
 */
package me.drarebex.leafnote.model

import app.image3.ImageManager
import app.notes.repo.NotesRepo
import app.sorting.DateTopProvider
import app.sorting.NameTopProvider
import app.sorting.SortableFileItem
import androidx.room.Ignore
import java.io.File
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Folder to organize image and notes. The folder is actually a file folder:
 * the [name] corresponds the directory name and [path] is the directory path
 * in file system
 */
class Folder(
    var name: String,
    var path: String,
    var lastModified: Long,
    val notes: MutableList<Note> = CopyOnWriteArrayList(),
    val images: MutableList<Image> = CopyOnWriteArrayList(),
    var noteCount: Int? = null,
    var parent: Folder? = null
) : Serializable, PathIdentifier,
    NameTopProvider,
    DateTopProvider,
    SortableFileItem,
    FileResource {

    companion object {
        private const val serialVersionUID = -90000126L

        /**
         * Copies name, path and modification time from the directory; notes and images start as
         * empty copy-on-write lists, and noteCount stays null.
         */
        fun create(dir: File, parent: Folder) = Folder(
            name = dir.name,
            path = dir.path,
            lastModified = dir.lastModified(),
            parent = parent
        )
    }

    /**
     * Room skips this field, so it is never stored as a column.
     */
    @Ignore
    var rpPath: String? = null

    fun getImagesDir(): String = File(path, ImageManager.getImageDir()).path

    override fun identifiedBy(): String = path

    /**
     * Asks the repository for subfolders of this path on every call; nothing is cached on the
     * folder.
     */
    fun children(): MutableList<Folder> = NotesRepo.instance.listSubFolders(path)

    override fun getFile(): File = File(path)

    /**
     * Only another Folder of exactly this class with the same path is equal; name, lastModified,
     * contents and parent are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Folder
        if (path != other.path) return false
        return true
    }

    /**
     * Hashing path alone keeps this consistent with equals, so folders work as set or map keys.
     */
    override fun hashCode(): Int = path.hashCode()

    override fun toString() =
        "Folder(name='$name', path='$path', lastModified=$lastModified, noteCount=$noteCount, parent=${parent?.path})"

    override fun getNameToSort(): String = name

    override fun getDateToSort(): Long = lastModified

    /**
     * Type sorting reuses the name, since folders carry no extension.
     */
    override fun getTypeToSort(): String = name
}
