/*
 * Keeps a cursor position per path in the app database; each call returns at once and does its
 * database work on the IO dispatcher, with get reporting back on the main thread.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.LastCursorPosition

object CursorRepo {
    @JvmStatic
    fun get(
        path: String,
        success: (Int) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // An unsaved path yields 0, which callers cannot tell apart from a stored 0.
                    AppDatabaseHolder.provider.getInstance().chatDao.get(path)?.position ?: 0
                }
            }
            // The callback only runs when the lookup succeeded
            result.onSuccess(success)
        }
    }

    @JvmStatic
    fun save(
        path: String,
        position: Int,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                runCatching {
                    val dao = AppDatabaseHolder.provider.getInstance().chatDao
                    // An existing row is updated in place, otherwise a new one is inserted; any
                    // failure is swallowed by runCatching.
                    val last = dao.get(path)
                    if (last != null) {
                        last.position = position
                        dao.update(last)
                    } else {
                        dao.insert(LastCursorPosition(path, position))
                    }
                }
            }
        }
    }
}
