/*
 * Stores a folder's collapsed flag through the folder state DAO on the IO dispatcher, then runs
 * the callback. The path is first made relative and looked up. A missing row is inserted with the
 * path and flag, and an existing row has its flag updated.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.FolderState

suspend fun switchFolderStateCoroutine(
    callback: () -> Unit,
    path: String,
    collapsed: Boolean
) {
    withContext(Dispatchers.IO) {
        val folder = NoteFileUtils.toRelativePath(path)
        val folderStateDao = AppDatabaseHolder.provider.getInstance().getFolderStateDao()
        val findByPath = folderStateDao.findByPath(folder)
        if (findByPath == null) {
            val folderState = FolderState()
            folderState.path = folder
            folderState.collapsed = collapsed
            AppDatabaseHolder.provider.getInstance().getFolderStateDao().insert(folderState)
        } else {
            findByPath.collapsed = collapsed
            AppDatabaseHolder.provider.getInstance().getFolderStateDao().update(findByPath)
        }
        // The block always yields true, so the callback runs after every write that completes
        // without throwing. It runs back in the caller's context once withContext returns.
        true
    }.let {
        if (!it) return@let
        callback()
    }
}
