/*
 * Searches note files on disk for a text and marks every hit with red foreground spans, and also
 * keeps a search configuration and a history of up to five entries in the KV store. query walks
 * the chosen folder on the IO dispatcher and hands each text file to searchFile. searchFile
 * collects line snippets through highlightSnippets and a highlighted title through highlightAll,
 * then posts a QueryResult on the main thread. onFinish runs only after the walk ends. The
 * configuration is loaded lazily once and then changed in place, and saveConfiguration writes it
 * back when the editor dialog is confirmed with changes.
 */
package me.drarebex.leafnote.manager

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import app.background.tintBackground
import app.blur.MenuDialog
import app.dialog2.SearchConfigDialog
import app.extensions.ListExtensions
import app.extensions.ResourceUtils
import app.drarerio.DialogStyle
import app.drarerio.applyCornerBackground
import app.notes.repo.NotesRepo
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.regex.Pattern
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import app.lorvara.MarkdownPatterns
import app.lorvara.NoteReader

object SearchManager {

    const val HISTORY_KEY = "____search_history"
    const val CONFIG_KEY = "__the_search_configuration"

    /**
     * Read from KV on first access; a missing or empty value, or JSON that Gson maps to null,
     * yields a default Configuration. Every later reader gets this same instance.
     */
    private val configuration by lazy {
        val json = KV.get().getString(CONFIG_KEY, null)
        if (json.isNullOrEmpty()) {
            Configuration()
        } else {
            gson.fromJson(json, Configuration::class.java) ?: Configuration()
        }
    }
    private val gson by lazy { Gson() }

    /**
     * Returns the shared instance itself, so field changes made by callers are what
     * saveConfiguration later writes.
     */
    @JvmStatic
    fun getCurrentConfiguration() = configuration

    @JvmStatic
    fun getConfigurationJson(): String = gson.toJson(configuration)

    data class QueryResult(val note: Note, val sections: List<CharSequence>, val title: CharSequence) {

        var fullText: CharSequence = ""
            private set
        var previewText: CharSequence = ""
            private set

        var collapsed: Boolean = true

        // Both texts are built once here from sections; toggling collapsed only chooses which one
        // getDisplayText returns.
        init {
            run {
                val fullText = SpannableStringBuilder()
                sections.forEachIndexed { index, sec ->
                    fullText.append(sec)
                    if (index != sections.size - 1) {
                        fullText.append("\n")
                    }
                }
                this.fullText = fullText
            }
            // here we build the preview text
            run {
                val previewText = SpannableStringBuilder()
                var index = 0
                for (sec in sections) {
                    previewText.append(sec)
                    // Keeps at most the first three sections. With five sections, a newline
                    // follows sections 0 and 1, section 2 is appended with no newline, and the
                    // loop breaks, giving "s0\ns1\ns2".
                    if (index != sections.size - 1 && index != 2) {
                        previewText.append("\n")
                    }
                    if (index == 2) {
                        break
                    }
                    index++
                }
                this.previewText = previewText
            }
        }

        fun getDisplayText(): CharSequence {
            if (collapsed) {
                return previewText
            }
            return fullText
        }

        // True only while collapsed and while more than the three preview sections exist, so it
        // turns false once the result is expanded.
        fun isExpandable() = sections.size > 3 && collapsed

        fun toggleCollapsed() {
            collapsed = !collapsed
        }
    }

    @Keep
    class Configuration {
        var ignoreCase: Boolean = false
        var titleOnly: Boolean = false
        var searchFolder: String? = null
    }

    @JvmStatic
    fun query(text: String, onProgress: (QueryResult)-> Unit, onFinish: () -> Unit) {
        // The coroutine starts on Main, so the onFinish call below happens on the main thread
        // after withContext has returned, that is, after every file has been searched. Each
        // onProgress call is switched to Main inside searchFile before that point.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val repo = NotesRepo.getInstance()
                // Falls back to the repository's current folder when no search folder is
                // configured or when findFolder gives null.
                val folder = configuration.searchFolder?.let { repo.findFolder(it) } ?: repo.getCurrentFolder()
                // walk() descends into subfolders. Only files that NoteFileUtils accepts as text
                // are read.
                File(folder.path).walk()
                    .filter { it.isFile && NoteFileUtils.isTextFile(it) }
                    .forEach { file -> searchFile(file, text, configuration, onProgress) }
            }
            onFinish.invoke()
        }
    }

    @JvmStatic
    fun getSearchHistory(): List<String> {
        return this.run {
            val history = KV.get().getString(HISTORY_KEY, null)
            if (history != null) {
                // Entries are stored newest first, joined by this separator as written by
                // addSearchHistory.
                history.split("______")
            } else {
                emptyList()
            }
        }
    }

    @JvmStatic
    fun addSearchHistory(history: String) {
        if (TextUtils.isEmpty(history)) {
            return
        }
        var currentList = this.run {
            val historyString = KV.get().getString(HISTORY_KEY, null)
            if (historyString != null) {
                historyString.split("______").toMutableList()
            } else {
                mutableListOf()
            }
        }
        // The new entry goes to the front. If five entries are already stored, the list grows to
        // six and subList keeps the new one plus the four newest old ones.
        currentList.add(0, history)
        if (currentList.size > 5) {
            currentList = currentList.subList(0, 5)
        }

        val newList = ListExtensions.join("______", currentList)
        KV.get().put(HISTORY_KEY, newList)
    }

    @JvmStatic
    fun clearSearchHistory() {
        KV.get().remove(HISTORY_KEY)
    }

    data class TextFindResult(val start: Int, val end: Int, val text: String)

    /**
     * @param text the text to search
     * @param pattern the pattern to find
     */
    @JvmStatic
    fun findMatches(text: String, pattern: String, ignoreCase: Boolean, regex: Boolean): List<TextFindResult> {
        var flags = 0
        if (ignoreCase) {
            flags = flags or Pattern.CASE_INSENSITIVE
        }
        /**
         * When regex is false the pattern is quoted, so a text such as "a.b" matches only the
         * literal "a.b".
         */
        var patt: Pattern = if (regex) {
            Pattern.compile(pattern, flags)
        } else {
            Pattern.compile(Pattern.quote(pattern), flags)
        }
        val results = mutableListOf<TextFindResult>()
        val matcher = patt.matcher(text)
        /**
         * Matches are found left to right without overlap; start is inclusive and end exclusive,
         * both indices into text.
         */
        while (matcher.find()) {
            val matchStart = matcher.start()
            val matchEnd = matcher.end()
            val matchedText = text.substring(matchStart, matchEnd)
            results.add(TextFindResult(matchStart, matchEnd,  matchedText))
        }
        return results
    }

    @JvmStatic
    fun replaceText(text: String, pattern: String, replacement: String, ignoreCase: Boolean, regex: Boolean): String {
        var flags = 0
        if (ignoreCase) {
            flags = flags or Pattern.CASE_INSENSITIVE
        }
        val patt = if (regex) {
            Pattern.compile(pattern, flags)
        } else {
            Pattern.compile(Pattern.quote(pattern), flags)
        }
        // Only the pattern is quoted, so "$" and backslash in replacement are still read as group
        // references and escapes by Matcher.replaceAll.
        return patt.matcher(text).replaceAll(replacement)
    }

    @JvmStatic
    fun showEditorDialog(onConfirm: () -> Unit, fm: FragmentManager) {
        val dialog = SearchConfigDialog(fm)
        val themeStyle = ThemeUtils.getInstance().theme
        val style = DialogStyle.getLockState(false)
        val builder = MenuDialog.NoteDialogBuilder()
        builder.setDarkTheme(themeStyle.isDarkTheme)
        builder.setBackground(themeStyle.backgroundColor.tintBackground(MenuDialog.Theme.default))
        builder.setStyle(style)
        builder.setStyle(1)
        builder.applyCornerBackground()
        builder.addMessage(ResourceUtils.getString(R.string.s7))
        builder.setView(dialog)
        // onConfirm runs before the configuration is saved, and both run only when the dialog
        // reports changes. The dialog is dismissed in every case.
        builder.setOnConfirm { dlg, _, _ ->
            if (dialog.hasChanges()) {
                onConfirm.invoke()
                saveConfiguration()
            }
            dlg?.dismissDialog()
        }
        builder.build().show(fm, "sm-editor")
    }

    private suspend fun searchFile(
        file: File,
        searchText: String,
        configuration: Configuration,
        onProgress: (QueryResult) -> Unit
    ) {
        val highlightedSections = mutableListOf<CharSequence>()
        val ignoreCase: Boolean = configuration.ignoreCase
        // With titleOnly set, no content is read, so a file can only match through its file name.
        if (!configuration.titleOnly) {
            NoteReader.readContent(file.path, null, false).content.lines().forEach { line ->
                var line = line.trim()
                // remove images
                val matcher = MarkdownPatterns.imagePattern.matcher(line)
                // Markdown images are removed before matching, so text inside image syntax never
                // produces a hit.
                while (matcher.find()) {
                    val image = matcher.group()
                    line = line.replace(image, "")
                }
                // Only lines that begin with a code fence are skipped; lines between fences are
                // still searched.
                if (line.startsWith("```")) {
                    return@forEach
                }
                // Only the first hit per line is found here; highlightSnippets walks the rest of
                // the line from this index.
                val index = line.indexOf(searchText, ignoreCase = ignoreCase)
                if (index >= 0) {
                    val highlightedText = highlightSnippets(line, index, searchText, ignoreCase)
                    highlightedSections.addAll(highlightedText)
                }
            }
        }
        val note = NotesRepo.getInstance().findNote(file.path)
        var fileName = note?.fileName ?: ""
        // Files with no note in the repository are dropped. A file counts when it has content
        // snippets or a file name containing the text. If the name has no hit, indexOf gives -1
        // and the title gets no span.
        if (note != null && (highlightedSections.isNotEmpty() || fileName.contains(searchText, ignoreCase))) {
            val spannableString = highlightAll(
                fileName,
                fileName.indexOf(searchText, ignoreCase = ignoreCase),
                searchText,
                ignoreCase
            )
            withContext(Dispatchers.Main) {
                onProgress(QueryResult(note, highlightedSections, spannableString))
            }
        }
    }

    private fun highlightSnippets(text: String, index: Int, query: String, ignoreCase: Boolean): List<CharSequence> {
        val snippets = mutableListOf<CharSequence>()
        var snippetIndex = index
        while (snippetIndex >= 0) {
            // Builds a window of up to 30 characters on each side of the hit, with "..." on each
            // cut side. For a 100-character line and a 4-character query at 50: start 20, end 84,
            // and the snippet is "..." plus text[20,84) plus "...".
            val isStartTruncated = snippetIndex - 30 > 0
            val isEndTruncated = snippetIndex + query.length + 30 < text.length
            val startIndex = if (isStartTruncated) snippetIndex - 30 else 0
            val endIndex = if (isEndTruncated) snippetIndex + query.length + 30 else text.length
            val prefix = if (isStartTruncated) "..." else ""
            val snippet = text.substring(startIndex, endIndex) + if (isEndTruncated) "..." else ""
            val snippetWithQuery = prefix + snippet
            val queryStartIndex = snippetWithQuery.indexOf(query, if (isStartTruncated) prefix.length else 0, ignoreCase = ignoreCase)
            val spannableString = SpannableStringBuilder(snippetWithQuery)
            // A failing setSpan is printed and the snippet is still added, only without highlight.
            runCatching {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.RED),
                    queryStartIndex,
                    queryStartIndex + query.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.exceptionOrNull()?.printStackTrace()
            snippets.add(spannableString)
            // The next search starts after the current hit, so overlapping hits are skipped.
            snippetIndex = text.indexOf(query, snippetIndex + query.length, ignoreCase = ignoreCase)
        }
        return snippets
    }

    private fun highlightAll(text: String, index: Int, query: String, ignoreCase: Boolean): CharSequence {
        val spannableString = SpannableStringBuilder(text)
        var snippetIndex = index
        // Marks each non-overlapping hit in the whole text. For "abab" with query "ab", the spans
        // are 0–2 and 2–4.
        while (snippetIndex >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.RED),
                snippetIndex,
                snippetIndex + query.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            snippetIndex = text.indexOf(query, snippetIndex + query.length, ignoreCase = ignoreCase)
        }
        return spannableString
    }

    private fun saveConfiguration() {
        // Writes the shared instance as JSON under CONFIG_KEY, where the lazy loader reads it on
        // its first access in a later run.
        val json = gson.toJson(configuration)
        KV.get().put(CONFIG_KEY, json)
    }
}
