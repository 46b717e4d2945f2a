/*
 * Records the text encoding chosen for a note in the app database, keyed by the note's identifier
 * path. All of the work runs on the IO dispatcher. Any exception is printed rather than rethrown,
 * so the caller gets no signal of failure.
 */
package app.notes.repo

import app.converter.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.ArticleEncode
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.updateEncoding(note: Note, encoding: String): Unit = withContext(Dispatchers.IO) {
    runCatching {
        note.identifiedBy().let { path ->
            AppDatabaseHolder.provider.getInstance().getAppMessageDao().let { dao ->
                dao.get(path)
                    ?.takeIf { it.isEmpty() }
                    ?.let {
                        AppDatabaseHolder.provider.getInstance().getAppMessageDao().let { appMessageDoa ->
                            ArticleEncode().apply {
                                this.encode = encoding
                                this.path = path
                            }
                            .let { appMessageDoa.insert(it) }
                        }
                    }
                    ?: kotlin.run {
                        AppDatabaseHolder.provider.getInstance().getAppMessageDao().updateEncode(path,encoding)
                    }
            }
        }
    }.onFailure {
        it.printStackTrace()
    }
}
