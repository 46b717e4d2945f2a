package me.drarebex.leafnote.manager

import android.text.TextUtils
import androidx.annotation.Keep
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Note
import me.drarebex.utils.store.KV
import java.io.File

object SearchManager {

    /**
     * Configuration key name, the value should be encoded to the json string
     */
    private const val KN_SEARCH_CONFIGURATION = "__the_search_configuration"

    data class Configuration @Keep constructor(
            val ignoreCases: Boolean = true,
            val fuzzyQuery: Boolean = false,
            val querySummary: Boolean = false,
            val queryCrypt: Boolean = false,
            val searchFolder: String? = null
    )

    data class QueryResult(
            val note: Note,
            val matches: List<CharSequence>,
            val summary: CharSequence
    )

    private val gson by lazy {
        JSON.newInstance { disableHtmlEscaping() }
    }

    /**
     * Read once on first use, so later changes to the stored value are not picked up. A missing or
     * empty value yields the defaults.
     */
    private val configuration by lazy {
        val s = KV.get().getString(KN_SEARCH_CONFIGURATION, "")
        if (TextUtils.isEmpty(s)) {
            return@lazy Configuration()
        }
        return@lazy gson.fromJson<Configuration>(s, Configuration::class.java)
    }

    private suspend fun queryFiles(
            query: String,
            resultCallback: (QueryResult) -> Unit
    ) {
        val searchFolder = configuration.searchFolder ?: ""
        // Falls back to the notes root when the folder is unset, empty, missing or not a
        // directory.
        val dirs = mutableListOf<File>(if (TextUtils.isEmpty(searchFolder)
                || !File(searchFolder).exists()
                || !File(searchFolder).isDirectory) NoteFileUtils.getNotesRoot() else File(searchFolder))
        // Breadth-first walk: removeAt(0) treats the list as a queue, so folders are searched
        // level by level.
        while (!dirs.isEmpty()) {
            val dir = dirs.removeAt(0)
            val files = dir.listFiles()
            // listFiles returns null for unreadable folders, and those are skipped.
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        // These folders and everything under them are never searched.
                        if (NoteFileUtils.isAppDataDir(file)) continue
                        if (NoteFileUtils.isLeafnoteDir(file)) continue
                        dirs.add(file)
                        continue
                    }
                    if (NoteFileUtils.isTextFile(file)) {
                        runSearchFile(file, query, configuration, resultCallback)
                    }
                }
            }
        }
    }

    private fun notifyQueryResult(
            resultCallback: (QueryResult) -> Unit,
            note: Note,
            keywords: List<CharSequence>,
            summary: CharSequence
    ) = resultCallback.invoke(QueryResult(note, keywords, summary))
}
