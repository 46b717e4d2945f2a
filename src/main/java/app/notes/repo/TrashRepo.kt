/*
 * Exposes trash operations as callback-based calls. Each public method launches a coroutine on the
 * main dispatcher, does the trash manager work on the IO dispatcher, then calls the caller's
 * callbacks back on the main thread. One shared instance is created lazily through the companion.
 * A successful recover also starts a notes sync before it signals success.
 */
package app.notes.repo

import android.text.TextUtils
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.ITrashManager
import me.drarebex.leafnote.manager.impl.TrashManager

class TrashRepo private constructor() {

    private val trashManager: ITrashManager by lazy { TrashManager }

    companion object {

        /**
         * Both instance and lazyInstance return the same object, which is built on first access.
         */
        val instance: TrashRepo
            get() = lazyInstance
        val lazyInstance: TrashRepo by lazy { TrashRepo() }
    }

    fun load(success: (List<ITrashManager.TrashItem>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val items = withContext(Dispatchers.IO) {
                trashManager.getTrashItems()
            }
            // This runs on the main dispatcher, so the callback may touch the UI.
            success.invoke(items)
        }
    }

    fun recover(item: ITrashManager.TrashItem, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val ret = withContext(Dispatchers.IO) {
                try {
                    trashManager.observeTrashDir(item.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.failed("", "Failed: ${e.message}")
                }
            }
            if (ret.isSuccess()) {
                // success then start to sync
                NotesRepo.instance.startSync()

                success()
            } else if (TextUtils.equals("-2", ret.code)) {
                // code "-2" is handled like a success: sync as well
                NotesRepo.instance.startSync()

                success()
            } else {
                fail(ret.message)
            }
        }
    }

    fun delete(item: ITrashManager.TrashItem, success: () -> Unit, fail: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val ret = withContext(Dispatchers.IO) {
                try {
                    // Success is reported only when isInTrash returns true for the item's path;
                    // otherwise fail gets a fixed message.
                    if (trashManager.isInTrash(item.path)) Result.success(Any()) else Result.failed("", "failed to operate file system")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Result.failed("", "failed: ${e.message}")
                }
            }
            if (ret.isSuccess()) {
                success()
            } else {
                fail(ret.message)
            }
        }
    }
}
