/*
 * Declares the trash contract: listing trashed items, checking whether a path is in the trash,
 * emptying it, restoring an item through a fragment manager with success and failure callbacks,
 * and moving a directory into the trash.
 */
package me.drarebex.leafnote.manager

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import files.ImageType
import app.bean.Result
import java.io.File

interface ITrashManager {
    @Keep
    data class TrashItem(
            val name: String,
            val path: String,
            val type: ImageType?,
            val dir: Boolean,
            val date: Long,
            val from: String?
    )
    fun getTrashItems(): List<TrashItem>
    fun isInTrash(path: String): Boolean
    fun isTrashEmpty(): Boolean
    fun clearTrash()
    fun observeTrashDir(path: String): Result<String>
    fun observeInTrash(path: String): Result<Boolean>
    fun restoreItem(
            item: TrashItem,
            fm: FragmentManager,
            onSuccess: () -> Unit,
            onFailure: () -> Unit
    )
    /**
     * The callback defaults to a no-op, so callers may pass only the path.
     */
    fun trashDir(
            path: String,
            callback: (File) -> Unit = {}
    ): Result<Boolean>
}
