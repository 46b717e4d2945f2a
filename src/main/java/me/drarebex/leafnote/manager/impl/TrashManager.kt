package me.drarebex.leafnote.manager.impl

import androidx.fragment.app.FragmentManager
import app.bean.Result
import app.blur.MenuDialog
import app.common2.getFileInfo
import app.extensions.ResourceUtils
import app.lorvara.StorageDirs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dirs.AppDirs
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.ITrashManager
import java.io.File

/**
 * The trash: a deleted note, image or folder is moved into the "trash" folder of the app's data
 * folder instead of being removed, and a record keeps where it came from, so that it can be put
 * back. Deleting from the trash removes it for good.
 */
object TrashManager : ITrashManager {

    /** Where a trashed file came from ([from]) and when it was trashed ([date]). */
    data class TrashRecord(val from: String, val date: Long)

    private const val RECORDS_FILE = ".records.json"

    @JvmStatic
    val instance: TrashManager get() = this

    private val gson = Gson()

    private fun trashDir(): File = File(AppDirs.getDataDir(), StorageDirs.TRASH_DIR).apply { mkdirs() }

    private fun recordsFile() = File(trashDir(), RECORDS_FILE)

    /** The records of the trashed files, by their name in the trash. */
    @Synchronized
    fun loadTrashRecords(): Map<String, TrashRecord> {
        val file = recordsFile()
        if (!file.exists()) return emptyMap()
        return runCatching {
            gson.fromJson<Map<String, TrashRecord>>(file.readText(), object : TypeToken<Map<String, TrashRecord>>() {}.type)
        }.getOrNull() ?: emptyMap()
    }

    @Synchronized
    private fun saveTrashRecords(records: Map<String, TrashRecord>) = recordsFile().writeText(gson.toJson(records))

    /** Moves the file or folder at [path] into the trash under a free name and records where it came from. */
    @Synchronized
    fun moveToTrash(path: String): Result<File> {
        val src = File(path)
        if (!src.exists()) return Result.failed("-1", "no such file [$path]")
        var target = File(trashDir(), src.name)
        var n = 1
        while (target.exists()) target = File(trashDir(), "${src.nameWithoutExtension}_${n++}${if (src.extension.isEmpty()) "" else "." + src.extension}")
        if (!src.renameTo(target)) {
            if (!src.copyRecursively(target, overwrite = false) || !src.deleteRecursively()) {
                return Result.failed("-1", "failed to move [$path] to the trash")
            }
        }
        saveTrashRecords(loadTrashRecords() + (target.name to TrashRecord(src.path, System.currentTimeMillis())))
        return Result.success(target)
    }

    /** Trashes the file at [path] and gives its file in the trash; when trashing fails (e.g. it is trashed already), the trash file of its name, which may not exist. */
    fun getTrashFile(path: String): File = moveToTrash(path).data ?: File(trashDir(), File(path).name)

    override fun trashDir(path: String, callback: (File) -> Unit): Result<Boolean> {
        val ret = moveToTrash(path)
        if (!ret.isSuccess()) return Result.failed(ret.code, ret.message)
        callback(ret.data!!)
        return Result.success(true)
    }

    /** Trashes the folder or file at [path] (a folder deleted elsewhere, e.g. in the cloud). */
    override fun observeInTrash(path: String): Result<Boolean> = trashDir(path)

    override fun getTrashItems(): List<ITrashManager.TrashItem> {
        val records = loadTrashRecords()
        return trashDir().listFiles().orEmpty().filter { it.name != RECORDS_FILE }.map {
            val record = records[it.name]
            ITrashManager.TrashItem(it.name, it.path, if (it.isDirectory) null else it.getFileInfo(), it.isDirectory,
                record?.date ?: it.lastModified(), record?.from)
        }.sortedWith(TrashItemComparator<ITrashManager.TrashItem>())
    }

    override fun isTrashEmpty(): Boolean = getTrashItems().isEmpty()

    /** Deletes everything in the trash for good. */
    @Synchronized
    override fun clearTrash() {
        trashDir().listFiles().orEmpty().forEach { it.deleteRecursively() }
    }

    /** Deletes the trashed item at [path] for good; true once it is gone. */
    @Synchronized
    override fun isInTrash(path: String): Boolean {
        val file = File(path)
        val gone = !file.exists() || file.deleteRecursively()
        if (gone) saveTrashRecords(loadTrashRecords() - file.name)
        return gone
    }

    /**
     * Puts the trashed item at [path] back where it came from. When that place is taken, or the
     * origin is unknown, the item goes to the data source's root under its trash name: code "-2".
     */
    @Synchronized
    override fun observeTrashDir(path: String): Result<String> {
        val file = File(path)
        if (!file.exists()) return Result.failed("-1", "no such file in the trash [$path]")
        val records = loadTrashRecords()
        val from = records[file.name]?.from
        var code: String? = null
        var target = from?.let { File(it) }
        if (target == null || target.exists()) {
            target = File(NoteFileUtils.getRoot(), file.name)
            if (target.exists()) return Result.failed("-1", "[${target.path}] already exists")
            code = "-2"
        }
        target.parentFile?.mkdirs()
        if (!file.renameTo(target)) {
            if (!file.copyRecursively(target, overwrite = false) || !file.deleteRecursively()) {
                return Result.failed("-1", "failed to restore [$path]")
            }
        }
        saveTrashRecords(records - file.name)
        return if (code == null) Result.success(target.path) else Result.failed<String>(code, target.path)
    }

    /** Offers restoring or deleting [item]: [onSuccess] restores, [onFailure] deletes, each after a confirmation. */
    override fun restoreItem(item: ITrashManager.TrashItem, fm: FragmentManager, onSuccess: () -> Unit, onFailure: () -> Unit) {
        MenuDialog.NoteDialogBuilder()
            .setTitle(item.name)
            .setItems(listOf(
                MenuDialog.Item(0, ResourceUtils.getString(R.string.trash_restore)),
                MenuDialog.Item(1, ResourceUtils.getString(R.string.trash_delete)),
            ), MenuItemSelectedHandler(fm, onSuccess, onFailure))
            .build().showSafely(fm, "trash_item")
    }

    fun showRestoreConfirm(fm: FragmentManager, action: () -> Unit) =
        confirm(fm, R.string.trash_restore, R.string.trash_restore_message, action)

    fun showDeleteConfirm(fm: FragmentManager, action: () -> Unit) =
        confirm(fm, R.string.stringIdDeleteTitle, R.string.stringIdDeleteMessage, action)

    private fun confirm(fm: FragmentManager, title: Int, message: Int, action: () -> Unit) {
        MenuDialog.NoteDialogBuilder()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { d, _, _ -> d?.dismissDialog(); action() }
            .setNegativeButton(android.R.string.cancel)
            .build().showSafely(fm, "trash_confirm")
    }
}
