/*
 * Acts as one app-wide access point for note operations: reading and rendering note content,
 * saving, creating, moving, renaming and deleting notes, toggling markdown checklist items, and
 * keeping per-note edit, review and view counters. Most entry points start a GlobalScope coroutine
 * on the IO dispatcher and report back through caller-supplied callbacks. Results are wrapped in
 * either the app's Result or kotlin.Result. The private MainScope is used by switchCheckbox and
 * rename so that their callbacks run on the main thread after the IO work finishes. rename and
 * saveNoteContent push changes to ImmediateSyncManager once the local change succeeds.
 */
package app.notes.repo

import android.net.Uri
import android.util.Log
import app.base.BaseRepo
import app.bean.Result
import app.converter.AppDatabaseHolder
import app.extensions.ResourceUtils
import files.ImageType
import app.lorvara.NoteReader
import app.lorvara.NoteSaver
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteReviewStats
import sync.helper.SyncHelper
import files.FileUtils

class NoteRepo : BaseRepo() {
    /**
     * Handler of note content.
     */
    class NoteContentHandler(
        private val note: Note,
        private val onResult: (String) -> Unit
    ) : (NoteReader.NoteContent) -> Unit {

        /**
         * Chooses the form of the text handed to onResult. Markdown notes go to
         * HandleContentCoroutine on the Default dispatcher. A note whose type has a language is
         * wrapped in a fenced code block: for example, language "kotlin" and text "val a=1" become
         * "```kotlin\nval a=1\n```\n". Any other note passes headlessText through unchanged.
         */
        override fun invoke(content: NoteReader.NoteContent) {
            if (note.isMarkdown) {
                GlobalScope.launch(Dispatchers.Default) {
                    HandleContentCoroutine(onResult, content, note).run()
                }
            } else if (note.type.language != null) {
                onResult("```${note.type.language}\n${content.headlessText}\n```\n")
            } else {
                onResult(content.headlessText)
            }
        }
    }

    /**
     * Looks up stats by note.identifiedBy() and creates a new row if none exists; wordCount is set
     * only when the row is created. An id of 0 marks a row that has not been stored yet, so it is
     * inserted; otherwise it is updated. Any error is swallowed and logged only in dev builds.
     */
    suspend fun recordEdit(note: Note) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.editedCount += 1
                stats.lastEditedTime = System.currentTimeMillis()
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                logDebug { "recordEdit failed: $e" }
            }
        }
    }

    /**
     * Follows the same load-or-create and insert-or-update steps as recordEdit, but bumps
     * reviewCount and lastReviewedTime.
     */
    suspend fun recordReview(note: Note) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.reviewCount += 1
                stats.lastReviewedTime = System.currentTimeMillis()
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                logDebug { "recordReview failed: $e" }
            }
        }
    }

    /**
     * Follows the same load-or-create steps, and also adds duration to totalViewDuration. For
     * example, two views of 3000 and 2000 give viewCount 2 and a total of 5000.
     */
    suspend fun recordView(note: Note, duration: Long) {
        withContext(Dispatchers.IO) {
            try {
                val rp = note.identifiedBy()
                val dao = AppDatabaseHolder.provider.instance.getNoteReviewDao()
                var stats = dao.getByRp(rp)
                if (stats == null) {
                    stats = NoteReviewStats()
                    stats.rp = rp
                    stats.wordCount = note.wordCount
                }
                stats.viewCount += 1
                stats.lastViewedTime = System.currentTimeMillis()
                stats.totalViewDuration += duration
                if (stats.id == 0L) dao.insert(stats) else dao.update(stats)
            } catch (e: Throwable) {
                logDebug { "recordView failed: $e" }
            }
        }
    }


    fun importImages(uris: List<Uri>, note: Note, onImported: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {

            HandleUrisContinuation(uris, note, onImported).invoke(this)
        }
    }

    /**
     * The message lambda is evaluated only in dev builds, so building the string costs nothing
     * otherwise.
     */
    fun logDebug(lg: () -> String) {
        if (PanGu.isDevBuild()) {
            Log.d("NoteRepo>>", lg())
        }
    }

    fun readNoteContent(
        note: Note,
        onSucceed: (String) -> Unit,
        onFailed: (String, String) -> Unit
    ) {
        // FileStateListener receives the change-state result, while onSucceed receives the
        // rendered string.
        readAndHandleNoteContent(note, onSucceed, onFailed, FileStateListener(note, this, onSucceed, onFailed))
    }

    fun readNoteAndState(
        note: Note,
        onSucceed: (NoteReader.NoteContent) -> Unit,
        onFailed: (String, String) -> Unit,
        onGotNoteState: (NoteReader.NoteChangeState) -> Unit
    ) {
        // The content read and the state read run as independent coroutines, so their callbacks
        // can arrive in either order.
        GlobalScope.launch(Dispatchers.IO) {
            readNoteCoroutine(note, onFailed, onSucceed)
        }

        GlobalScope.launch(Dispatchers.IO) {
            remoteReadCoroutine(note, onGotNoteState)
        }
    }

    fun exportNote(note: Note, encoding: String) {
        GlobalScope.launch(Dispatchers.IO) {

            updateEncoding(note, encoding)
        }
    }

    fun readAndHandleNoteContent(
        note: Note,
        onSucceed: (String) -> Unit,
        onFailed: (String, String) -> Unit,
        onGotNoteState: (NoteReader.NoteChangeState) -> Unit
    ) {
        // Wraps onSucceed in NoteContentHandler, so callers receive a rendered string instead of
        // the raw NoteContent.
        readNoteAndState(note, NoteContentHandler(note, onSucceed), onFailed, onGotNoteState)
    }

    companion object {

        /**
         * Kotlin's lazy uses synchronized initialization by default, so only one NoteRepo is
         * created even when first accessed from several threads.
         */
        val lazyInstance: NoteRepo by lazy { NoteRepo() }

        val instance: NoteRepo
            /**
             * Without this JvmName, the getter would compile to getInstance() and clash with the
             * explicit getInstance() function below.
             */
            @JvmName("instanceValue")
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): NoteRepo = instance

        @JvmStatic
        fun instance(): NoteRepo = instance

        @JvmStatic
        fun readAndHandleNoteContentOf(
            repo: NoteRepo,
            note: Note,
            onSucceed: (String) -> Unit,
            onFailed: (String, String) -> Unit,
            onGotNoteState: (NoteReader.NoteChangeState) -> Unit
        ) = repo.readAndHandleNoteContent(note, onSucceed, onFailed, onGotNoteState)

        /**
         * A null shownIndex becomes -1, which no checklist item can match because the counter
         * starts at 0. The call then succeeds with a null string.
         */
        @JvmStatic
        fun toggleTodoItemOf(repo: NoteRepo, content: NoteReader.NoteContent, shownIndex: Int?): kotlin.Result<String?> =
            repo.toggleTodoItem(content, shownIndex ?: -1)
    }

    fun createNote(
        folder: Folder,
        type: ImageType,
        callback: (Result<Note>) -> Unit
    ) = NoteSaver.createEmptyNote(folder, type, callback)

    fun saveNoteContent(
        content: String,
        title: String,
        note: Note,
        success: () -> Unit,
        fail: (err: String) -> Unit
    ) {

        // The handler syncs the note's file and then calls success, or formats the failure code
        // and message into the user-facing error.
        NoteSaver.save(note, title, content, callback = RenameResultHandler(note, success, fail))
    }

    /**
     * JvmOverloads gives Java callers a three-argument overload that uses EmptyNoteConsumer, which
     * discards the result.
     */
    @JvmOverloads
    fun saveNoteQuickly(
        note: Note,
        title: String,
        content: String,
        callback: (Result<Note>) -> Unit = EmptyNoteConsumer
    ) { NoteSaver.saveQuickly(note, title, content, callback) }

    fun deleteNote(note: Note) {

        GlobalScope.launch(Dispatchers.IO) {
            DeleteCoroutine(note, {}, {})()
        }
    }

    fun setNoteReminder(note: Note, duration: Long = 0) {
        GlobalScope.launch(Dispatchers.IO) {

            recordView(note, duration)
        }
    }

    fun restoreNote(note: Note) {

        GlobalScope.launch(Dispatchers.IO) {
            recordReview(note)
        }
    }

    fun removeNote(
        note: Note,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            DeleteCoroutine(note, fail, success)()
        }
    }

    fun deleteNote(note: Note, success: () -> Unit, fail: (String) -> Unit) = removeNote(note, success, fail)

    fun moveNoteToFolder(note: Note, folder: Folder, success: () -> Unit, fail: (String) -> Unit) =
        moveNote(note, folder, success, fail)

    fun moveNote(
        note: Note,
        folder: Folder,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            MoveContinuation(note, folder, fail, success).invoke()
        }
    }

    fun renameNote(
        note: Note,
        name: String,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        rename(note, name, fail, success)
    }

    fun loadNote(
        note: Note,
        callback: (Result<Note>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {

            CancelPinCoroutine(note, this@NoteRepo, callback)()
        }
    }

    fun refreshNote(
        note: Note,
        callback: (Result<Note>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {

            pinTopCoroutine(note, callback)
        }
    }

    fun loadNoteById(
        note: Note,
        id: String?,
        callback: (Result<Note>) -> Unit
    ) {

        // Both the missing-id and non-numeric cases fail synchronously on the caller's thread with
        // an empty code. For example, "12" proceeds as 12, while "abc" fails.
        if (id == null || id.isEmpty()) {
            callback(Result.failed("", ResourceUtils.getString(R.string.stringIdUnknown)))
            return
        }

        val idInt = id.toIntOrNull() ?: run {
            callback(Result.failed("", ResourceUtils.getString(R.string.stringIdUnknown)))
            return
        }

        GlobalScope.launch(Dispatchers.IO) {

            switchCheckbox(note, idInt, callback)
        }
    }

    fun updateTags(
        note: Note,
        tags: Set<String>,
        callback: (Result<Note>) -> Unit
    ) {

        GlobalScope.launch(Dispatchers.IO) {

            this@NoteRepo.updateTagsOf(note, tags, callback)
        }
    }

    fun toggleTodoItem(content: NoteReader.NoteContent, shownIndex: Int): kotlin.Result<String?> =
        runCatching {
            val doc = content.headlessText
            var stripping = false
            var todoIndex = 0
            var message: String? = null
            var pos = 0
            val cr = doc.lines()
            for (l in cr) {
                // Searching from pos, the end of the previous line, stops a repeated line's text
                // from matching an earlier copy.
                val lineStart = doc.indexOf(l, pos)
                pos = lineStart + l.length
                val content = l.trim()
                // Each fence marker flips the inside-fence state, and the marker line itself is
                // never a checklist candidate.
                if (content.startsWith("```") || content.startsWith("~~~")) { stripping = !stripping; continue }
                if (stripping || l.startsWith("    ") || l.startsWith("\t")) continue
                if (content.startsWith("- [ ]") || content.startsWith("- [x]")) {
                    if (todoIndex != shownIndex) { todoIndex++; continue };
                    val isChecked = content.startsWith("- [x]")
                    // The swap is applied to the trimmed text and then substituted back into the
                    // raw line, so the line keeps its original indentation.
                    message = doc.replaceRange(lineStart, pos, l.replace(
                        content,
                        if (isChecked) content.replace("- [x]", "- [ ]")
                        else content.replace("- [ ]", "- [x]")
                    ))
                    break
                }
            }
            (message)
        }.onFailure { e -> e.printStackTrace() }

    /**
     * Coroutines launched here resume on the main dispatcher, so callbacks from switchCheckbox and
     * rename run on the main thread.
     */
    private val scope = MainScope()

    fun switchCheckbox(note: Note,
            callback: (Result<Note>) -> Unit = EmptyNoteConsumer) {
        scope.launch {
            // Only the read runs on IO. The success and failure callbacks run back in the main
            // scope.
            withContext(Dispatchers.IO) { NoteReader.readNote(note) }
                .onSuccess { SwitchCheckboxSuccess(callback, note)() }
                .onFailure { SwitchCheckboxFailure(callback)("$it") }
        }
    }

    fun rename(
        note: Note, name: String, onFailure: (message: String) -> Unit, onSuccess: () -> Unit
    ) {
        // Performs the file rename first. If it returns false, the exception skips every later
        // step and reaches onFailure. For example, renaming "/notes/a.md" to "b.md" produces
        // newPath "/notes/b.md".
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val path = note.path
                    val file = File(path)
                    val parent = file.parent
                    if (!FileUtils.rename(file, name)) {
                        throw IllegalStateException("failed to rename note [${note.path}]")
                    }
                    val newPath = File(parent, name).path
                    note.title = name
                    note.fileName = name
                    // Keep data bound to the old path in step with the renamed file.
                    SyncHelper.renameSyncState(newPath!!, path)
                    NotesRepo.instance.renameNote(note, note.path, newPath)
                    NotesRepo.instance.notifyChanged()
                    ImmediateSyncManager.syncOperations(SyncOperation.ofMove(path, newPath, true))
                }
            }
            // Both callbacks run on the main thread; exactly one fires, depending on whether any
            // step threw.
            result.exceptionOrNull()?.let { onFailure("failed to rename with exception: $it") }
            result.onSuccess { onSuccess() }
        }
    }

    private class SwitchCheckboxSuccess(
        private val callback: kotlin.Function1<in Result<Note>, Unit>, private val note: Note
    ): kotlin.Function0<kotlin.Unit> {
        override fun invoke(): Unit {
            consume()
        }

        /**
         * Delivers the result to the caller before notifying NotesRepo observers.
         */
        private fun consume() {
            callback(Result.success(note))
            NotesRepo.instance.notifyChanged()
        }
    }

    private class SwitchCheckboxFailure(
        private val callback: kotlin.Function1<in Result<Note>, Unit>
    ): kotlin.Function1<kotlin.String,Unit> {
        override fun invoke(msg: kotlin.String): Unit {
            allocate(msg)
        }

        private fun allocate(msg: kotlin.String) {
            // Uses an empty code; the message is the stringified exception passed in from
            // switchCheckbox.
            val result = Result.failed<Note>("", msg)

            this.callback(result)
        }
    }

    private class RenameResultHandler(
        private val note: Note, private val onSuccess: () -> Unit, private val onFailure: (message: String) -> Unit
    ): kotlin.Function1<Result<Note>, Unit> {
        private fun handle(result: Result<Note>) {
            if (result.isSuccess()) {
                ImmediateSyncManager.syncFile(note.path)
                onSuccess()
                return
            }

            // Builds a single "[code:message]" argument for the localized operation_failed_format
            // string.
            var formatArgs = arrayOf<kotlin.String>()
            formatArgs += ("["+result.code+":"+result.message+"]")
            this.onFailure(String.format(ResourceUtils.getString(R.string.operation_failed_format), *formatArgs))
        }

        override fun invoke(result: Result<Note>): Unit = handle(result)
    }

    /** Callback that ignores the result. */
    private object EmptyNoteConsumer: kotlin.Function1<Result<Note>, Unit> {
        fun register(result: Result<Note>) {
        }

        override fun invoke(result: Result<Note>): Unit = register(result)
    }
}
