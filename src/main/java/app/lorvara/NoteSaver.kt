/*
 * Creates, fully saves and quickly rewrites note files, then updates the note object and the
 * shared NotesRepo to match. Each public entry point starts a coroutine on the main dispatcher,
 * does the file and database work on the IO dispatcher, and reports back through its callback on
 * the main dispatcher. A full save takes this path: derive the title, pick or create the target
 * file, build any front-matter header, write the text with a charset or encrypted, record the
 * encoding, then refresh the note's metadata. The Note passed in is changed in place, and the
 * repository's folder lists and pending-note state are shared with the rest of the app.
 */
package app.lorvara

import android.text.TextUtils
import android.util.Log
import app.common2.getFileMd5
import app.converter.AppDatabaseHolder
import extensions.limitLength
import app.image3.NoteManager
import app.image3.NoteParserImpl
import app.notes.repo.NotesRepo
import io.IoUtils
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.Charset
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.ArticleEncode
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import app.bean.Result
import files.ImageType

object NoteSaver {


    /**
     * create empty note, and the content is empty, you may update
     * it later by [save] or [saveQuickly] method.
     */
    @JvmStatic
    fun createEmptyNote(
        folder: Folder,
        type: ImageType,
        callback: ((Result<Note>) -> Unit)
    ) {
        // A success and a failure result never both occur, so the callback runs once. The file
        // gets a front-matter header only while exporting; otherwise an empty file is created.
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    var content = ""
                    val fileName = NoteFileUtils.getFileNaming().newName()
                    val note = Note.create("", type, folder)
                    if (NoteManager.INSTANCE.isExporting()) {
                        note.header.date = Date()
                        content = note.header.buildFrontMatterText()
                    }

                    val parent = note.parent!!
                    val file = NoteManager.INSTANCE.createExportFile(parent.path, fileName, note.type)
                    if (!TextUtils.isEmpty(content)) {
                        encodeAndWrite(file, content, null)
                    } else {
                        file.createNewFile()
                    }
                    // Content is empty here, so tags and images are parsed from an empty string.
                    refreshNoteMeta(note, file, "")
                    note
                }
            }

            result.exceptionOrNull()?.also {
                callback(Result.failed("", it.message))
            }

            if (result.isSuccess) {
                callback(Result.success(result.getOrThrow()))
            }
        }
    }

    /**
     * On success the callback gets the same Note instance, already changed by the save.
     */
    @JvmStatic
    @JvmOverloads
    fun save(
        note: Note,
        title: String,
        content: String,
        notifyChanged: Boolean = true,
        callback: ((Result<Note>) -> Unit)
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                saveNoteInternal(note, title, content, notifyChanged)
            }

            if (result.isSuccess) {
                callback(Result.success(note))
            }

            result.exceptionOrNull()?.also {
                // Only NoteException carries an error code; any other exception becomes an empty
                // code with a null message.
                val cause = it as? NoteException
                callback(Result.failed(cause?.errorCode ?: "", cause?.message))
            }
        }
    }

    /**
     * Rewrites only an existing file at note.path, with no database encoding record and no
     * metadata refresh. A missing file is reported as a failure with an empty code.
     */
    @JvmStatic
    fun saveQuickly(
        note: Note, title: String, content: String,
        callback: (Result<Note>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val time = System.currentTimeMillis()
                val result = loadNoteContent(note, title, content)
                Log.d(TAG, "saveQuickly, time cost: [${System.currentTimeMillis() - time}ms] ")
                result
            }

            if (result.isSuccess) {
                callback(Result.success(note))
            }

            result.exceptionOrNull()?.also {
                val cause = it as? NoteException
                callback(Result.failed(cause?.errorCode ?: "", cause?.message))
            }
        }
    }

    private fun saveNoteInternal(
        note: Note, title: String,
        content: String, notifyChanged: Boolean = true
    ): kotlin.Result<Unit> = runCatching {
        // An empty title falls back to the normalized content with newlines, carriage returns and
        // tabs turned into spaces, so the title stays on one line.
        note.title = if (TextUtils.isEmpty(title)) {
            NoteParserImpl.INSTANCE.normalizeLink(content)
                .replace('\n', ' ')
                .replace('\r', ' ')
                .replace('\t', ' ')
        } else title
        // Set to 1 only when a new file is created; buildContent then fills a missing header date.
        var createNew = 1
        val file =
                if (isExternalNote(note)) {
                    val title = note.title
                    val fileName = (if (TextUtils.isEmpty(title)) {
                        generateFileName()
                    } else title).limitLength(0, TITLE_MAX_LENGTH)
                    val parent = note.parent!!
                    NoteManager.INSTANCE.createExportFile(
                        parent.path,
                        fileName,
                        note.type
                    )
                } else {
                    createNew = 0
                    File(note.path)
                }

        val text = buildContent(note, content, createNew != 0)

        val charset = encodeAndWrite(file, text, note.encoding)
        logDebug { "wrote note file [${file.path}] with encoding [$charset]" }
        // A database failure is kept in the returned Result and not rethrown, so it does not fail
        // the save.
        recordEncoding(note, file, charset)
        refreshNoteMeta(note, file, content, notifyChanged)
    }.also {
        // The exception is printed but stays in the Result, so save can still report it.
        it.exceptionOrNull()?.printStackTrace()
    }

    private fun loadNoteContent(note: Note, title: String, content: String): kotlin.Result<Charset> =
        runCatching {
            note.title = if (TextUtils.isEmpty(title)) {
                NoteParserImpl.INSTANCE.normalizeLink(content)
                    .replace('\n', ' ')
                    .replace('\r', ' ')
                    .replace('\t', ' ')
            } else title
            val file = File(note.path)
            if (!file.exists() || !file.isFile) {
                throw FileNotFoundException("note file note created yet ...")
            }
            val text = buildContent(note, content, false)
            encodeAndWrite(file, text, note.encoding)
        }

    @JvmStatic
    fun isExternalNote(note: Note): Boolean {
        if (!TextUtils.isEmpty(note.path) && File(note.path).exists()) {
            if (note.path.startsWith(ROOT_PATH)) {
                return false
            }
        }
        return true
    }

    private fun generateFileName() = NoteFileUtils.getFileNaming().newName()

    /**
     * Non-markdown text is returned unchanged. Markdown gets a rebuilt header only when the header
     * uses YAML or an export is running.
     */
    private fun buildContent(note: Note, origin: String, version2: Boolean): String {
        if (!note.isMarkdown) {
            return origin
        }
        if (note.header.isUsingYAML() || NoteManager.INSTANCE.isExporting()) {
            val inputHeader = NoteParserImpl.parseHeader(origin)
            // Values from a header typed into the content are merged into the note's header before
            // it is rebuilt, and the title is always taken from note.title.
            note.header.merge(inputHeader)
            if (note.header.date == null && version2) {
                note.header.date = Date()
            }
            note.header.title = note.title
            val header = note.header.buildFrontMatterText()
            // When the input had no header, the whole origin is the body; otherwise its front
            // matter is stripped so it does not appear twice.
            val body = if (inputHeader.isEmpty()) origin else NoteParserImpl.stripFrontMatter(origin)
            return header + body
        }

        return origin
    }

    /**
     * Inserts a row for the file path or updates the existing one. note.encoding changes only
     * after the database call succeeds.
     */
    private fun recordEncoding(note: Note, file: File, charset: Charset): kotlin.Result<Unit> =
        runCatching {
            val encoding = charset.name()
            val has = AppDatabaseHolder.getInstance()
                .appMessageDao.get(file.path)
                ?.firstOrNull() != null

            if (!has) {
                AppDatabaseHolder.getInstance()
                    .appMessageDao
                    .insert(ArticleEncode().apply {
                        this.path = file.path
                        this.encode = encoding
                    })
            } else {
                AppDatabaseHolder.getInstance()
                    .appMessageDao
                    .updateEncode(file.path, encoding)
            }

            note.encoding = encoding
        }

    /**
     * The lambda runs only in dev builds, so log strings are never built otherwise.
     */
    private fun logDebug(lint: () -> String) {
        if (PanGu.isDevBuild()) {
            Log.d("NoteSaver>>>", lint())
        }
    }

    private fun refreshNoteMeta(
        note: Note, file: File, content: String,
        notifyChanged: Boolean = true
    ) {
        // The file name, modification time, MD5 and path are copied from the file just written, so
        // the note matches what is on disk.
        note.fileName = file.name
        note.lastModified = file.lastModified()
        note.hash = file.getFileMd5()
        note.path = file.path
        NoteParserImpl.INSTANCE.saveTags(note, content)
        if (note.isMarkdown) {
            note.images = NoteParserImpl.INSTANCE.extractImages(content, note)

            // The cover is the first extracted image, or null when there are no images.
            note.cover = note.images?.firstOrNull()

            note.preview = NoteParserImpl.INSTANCE.decodeLink(content)
        }

        val parent = note.parent!!
        // The !! throws when the repo has no folder for the parent path; inside the save paths
        // this becomes a failed result.
        val parentFolder = NotesRepo.instance.findFolder(parent.path)

        logDebug { "saved note instance hash ${note.hashCode()}" }

        // The note is added and the repo resorted only when the folder does not already hold it,
        // which prevents duplicate entries.
        if (!parentFolder!!.notes.contains(note)) {
            note.parent = parentFolder
            parentFolder.notes.add(note)
            NotesRepo.instance.resort(notifyChanged)
        }
        NotesRepo.instance.putPendingNote(note, content)
        NotesRepo.instance.renameNote(note, "", note.path)

        // Listeners are notified last, after the folder list and the pending note are updated.
        if (notifyChanged) {
            NotesRepo.instance.notifyChanged()
        }
    }

    private fun encodeAndWrite(file: File, content: String, encoding: String?): Charset {
        // A null or empty encoding, or a name Charset.forName rejects, falls back to the platform
        // default charset.
        val encodeCharset =
                if (!TextUtils.isEmpty(encoding)) {
                    runCatching {
                        Charset.forName(encoding)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
                            ?: Charset.defaultCharset()
                } else {
                    Charset.defaultCharset()
                }
        // Files matching isLntxtPath are written encrypted with the manager's key instead of as
        // bytes in the chosen charset. The chosen charset is still returned.
        if (NoteFileUtils.isLntxtPath(file.path)) {
            val key = LorvaRaManager.getEncryptKey()
            if (TextUtils.isEmpty(key)) {
                // This error code reaches the save callbacks through their NoteException check.
                throw NoteException(KEY_MISS_CODE, "key miss")
            }
            LorvaRaManager.writeEncryptedFile(file, content, key)
        } else {
            IoUtils.writeBytes(file, content.toByteArray(encodeCharset))
        }
        return encodeCharset
    }

    /**
     * toString gives, for example, "[-101:key miss]" for the missing-key error.
     */
    class NoteException(val errorCode: String, val errorMsg: String)
        : RuntimeException(errorMsg) {

        override fun toString(): String {
            return "[$errorCode:$errorMsg]"
        }
    }

    const val TAG = "NoteSaver"
    const val KEY_MISS_CODE = "-101"
    private const val TITLE_MAX_LENGTH = 50
    /**
     * Read once, when the object is first initialized, so later changes to the repo's current
     * folder are not reflected here.
     */
    private val ROOT_PATH = NotesRepo.instance.currentFolder.path
}
