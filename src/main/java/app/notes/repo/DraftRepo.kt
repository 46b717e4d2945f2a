/*
 * Reads and writes a note's drafts through the draft DAO, running database work on the IO
 * dispatcher and calling back on the main thread. getDrafts looks drafts up by path and fills each
 * preview before the callback. save inserts a draft and then trims that path's drafts once they
 * pass MAX_COUNT. One lazily created instance is shared, together with its save counter.
 */
package app.notes.repo

import android.text.TextUtils
import android.util.Log
import app.converter.AppDatabaseHolder
import app.bean.Result
import app.extensions.ToastHelper
import extensions.limitLength
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Draft
import me.drarebex.leafnote.model.Note

class DraftRepo private constructor() {

    companion object {
        // 保存的最大数量
        const val MAX_COUNT = 50

        // 保留的数量，比最大数量少
        const val KEEP_COUNT = MAX_COUNT - 20

        val instance: DraftRepo by lazy {
            DraftRepo()
        }
    }

    /**
     * Only feeds the debug log in save; it is incremented on the caller's thread before the
     * coroutine starts.
     */
    private var saveCount = 0

    fun getDrafts(
        note: Note,
        callback: (List<Draft>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                // TextUtils.isEmpty is true for both null and "", so a note without a path reads
                // drafts stored under "no_path".
                val path = if (TextUtils.isEmpty(note.path)) "no_path" else note.path
                val drafts = AppDatabaseHolder.provider.getInstance().getDraftDao().get(path)
                for (draft in drafts) {
                    // Newlines become spaces before the text is cut to its first 400 characters, so a null
                    // content gives an empty preview.
                    draft.contentSimplify = (draft.content?.replace("\n", " ") ?: "").limitLength(0, 400)
                }
                drafts
            }
            callback.invoke(list)
        }
    }

    @JvmOverloads
    fun save(
        draft: Draft,
        callback: (Result<Draft>) -> Unit = {}
    ) {
        Log.d("DraftRepo", "saving draft for [${++saveCount}] [${draft.path}]")
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any exception from the insert, the read or the delete into a
                // failed result, so the draft reaches onSuccess only when all three finish.
                runCatching {
                    val dao = AppDatabaseHolder.provider.getInstance().getDraftDao()
                    dao.insert(draft)
                    val list = dao.get(draft.path)
                    // 如果太多了则删除，一次性删多个
                    val tempList = mutableListOf<Draft>()
                    // Only above MAX_COUNT: with 51 drafts, subList(30, 51) passes 21 drafts to
                    // deleteAll; otherwise deleteAll gets an empty list.
                    if (list.count() > MAX_COUNT) {
                        tempList += list.subList(KEEP_COUNT, list.count())
                    }
                    // This runs on every save, even when tempList is empty.
                    dao.deleteAll(tempList)
                    draft
                }
            }
            result.onSuccess {
                callback.invoke(Result.success(it))
            }
            // The toast falls back to a fixed text when the message is null, while the callback
            // gets the raw message with an empty first argument.
            result.onFailure {
                it.printStackTrace()
                ToastHelper.show(it.message ?: "failed to save draft")
                callback.invoke(Result.failed("", it.message))
            }
        }
    }

}
