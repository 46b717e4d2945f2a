/*
 * Manages stored note snippets. Each method runs its database work in a GlobalScope coroutine, and
 * every change except reordering ends by calling loadSnippets, which posts a loading state and
 * then the full list on the main thread through BaseViewModel helpers.
 */
package app.viewmodel

import android.app.Application
import base.BaseViewModel
import app.converter.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.NoteSnippet

class NoteSnippetViewModel(application: Application) : BaseViewModel(application) {

    fun loadSnippets() {
        GlobalScope.launch {
            // Publish the loading state, query the database, then publish the result.
            withContext(Dispatchers.Main) {
                showLoading(NoteSnippet::class.java)
            }
            // getAll runs on GlobalScope's default dispatcher, off the main thread; only the two
            // notifications switch to Main.
            val data = AppDatabaseHolder.provider.getInstance().noteSnippetDao().getAll()
            withContext(Dispatchers.Main) {
                notifyListChange(NoteSnippet::class.java, data)
            }
        }
    }

    fun deleteSnippet(snippet: NoteSnippet) {
        GlobalScope.launch {
            AppDatabaseHolder.provider.getInstance().noteSnippetDao().deleteById(snippet.id)
            loadSnippets()
        }
    }

    fun updateSnippet(snippet: NoteSnippet) {
        GlobalScope.launch {
            AppDatabaseHolder.provider.getInstance().noteSnippetDao().update(snippet)
            loadSnippets()
        }
    }

    /**
     * Save current snippet.
     *
     * @param content the snippet content
     */
    fun saveSnippet(content: String) {
        GlobalScope.launch {
            val dao = AppDatabaseHolder.provider.getInstance().noteSnippetDao()
            // An empty table gives null, so the first snippet gets position 1; with a maximum of
            // 4, the new one gets 5.
            val position = dao.maxPosition ?: 0

            val snippet = NoteSnippet()
            snippet.content = content
            snippet.position = position + 1
            dao.insert(snippet)

            loadSnippets()
        }
    }

    fun updateOrder(snippets: List<NoteSnippet>) {
        GlobalScope.launch {
            val dao = AppDatabaseHolder.provider.getInstance().noteSnippetDao()
            // Positions are rewritten from list order starting at 0, so the first item gets 0, and
            // no reload follows.
            snippets.forEachIndexed { index, noteSnippet ->
                noteSnippet.position = index
                dao.update(noteSnippet)
            }
        }
    }
}
