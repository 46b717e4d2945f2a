package ai

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import app.common2.getFileMd5
import app.lorvara.LorvaRaManager
import app.lorvara.NoteReader
import app.lorvara.NoteSaver
import app.extensions.ResourceUtils
import io.IoUtils
import app.notes.repo.NotesRepo
import app.bean.Result
import app.sync.SyncFailure
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.ExportManager
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.manager.impl.SyncManager
import sync.helper.SyncHelper

object FailureManager {

    /**
     * Resolve failure by using local file content.
     *
     * @param context the context
     * @param failure the failure to resolve
     * @param callback the result callback
     */
    @JvmStatic
    fun resolveFailureKeepLocal(
            context: Context,
            failure: SyncFailure,
            callback: (Result<SyncFailure>) -> Unit
    ) = dispatchFailure(context, failure, SyncOperation.ofUpload(failure.path), callback)

    /**
     * Resolve failure by using remote content.
     *
     * @param context the context
     * @param failure the failure to resolve
     * @param callback the result callback
     */
    @JvmStatic
    fun resolveFailureKeepRemote(
            context: Context,
            failure: SyncFailure,
            callback: (Result<SyncFailure>) -> Unit
    ) = dispatchFailure(context, failure, SyncOperation.ofDownload(failure.path), callback)

    /**
     * Resolve failure by mixing local and remote content.
     *
     * @param context the context
     * @param failure the failure to resolve
     * @param callback the result callback
     */
    @JvmStatic
    fun resolveFailureMerge(
            context: Context,
            failure: SyncFailure,
            callback: (Result<SyncFailure>) -> Unit
    ) = dispatchFailure(context, failure, SyncOperation.ofMerge(failure.path), callback)

    /**
     * Resolve local failure with content. The content is written to both the local and the export file.
     *
     * @param failure the failure
     * @param content the content of the failure
     * @param callback callback to tell whether resolve the failure successful or not
     */
    @JvmStatic
    fun resolveLocalFailure(
            failure: SyncFailure,
            content: String,
            callback: (Result<SyncFailure>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                return@withContext kotlin.runCatching {
                    val failurePath = failure.path
                    val rockerRoot = NoteFileUtils.getRootPath()
                    val exportRoot = ExportManager.INSTANCE.rootPath
                    val rockerFile = File(rockerRoot, failurePath)
                    val exportFile = File(exportRoot, failurePath)
                    IoUtils.writeText(rockerFile, content)
                    IoUtils.writeText(exportFile, content)
                    // at last fix the saved fields
                    NotesRepo.getInstance().findNote(rockerFile.path)?.let {
                        it.hash = rockerFile.getFileMd5()
                    }
                    val map = ExportManager.INSTANCE.loadMap().toMutableMap()
                    map[failurePath] = exportFile.getFileMd5()
                    ExportManager.INSTANCE.saveMap(map)
                    ExportManager.INSTANCE.deleteFile(failurePath)
                    Result.success(Any())
                }
            }.apply {
                if (isSuccess) callback(Result.success(failure))
                exceptionOrNull()?.let {
                    callback(Result.failed("", it.message))
                }
            }
        }
    }

    /**
     * Resolve a note failure with the given failure content.
     * This is to be handled with a note save, so use all the Codes & Messages of Note Saver.
     *
     * @param context the context
     * @param failure the failure
     * @param content the content of the failure
     * @param callback the callback
     */
    @JvmStatic
    fun resolveNoteFailure(
            context: Context,
            failure: SyncFailure,
            content: String,
            callback: (Result<SyncFailure>) -> Unit
    ) {
        val notePath = failure.path
        val notePathShort = NoteFileUtils.toRelativePath(notePath)
        val note = NotesRepo.getInstance().findNote(notePath)

        if (note == null) {
            val tip = String.format(ResourceUtils.string(R.string.note_not_found), notePathShort)
            callback(Result.failed("", tip))
            return
        }

        NoteSaver.save(
                note = note,
                title = note.title,
                content = content,
                callback = {
                    when {
                        it.isSuccess() -> dispatchFailure(context, failure, SyncOperation.ofMerge(failure.path), callback)
                        it.isFailed() -> callback(Result.failed(it.code, it.message))
                    }
                }
        )
    }

    /**
     * Dispatch the operation to executor
     *
     * @param context context to run the operation
     * @param failure the failure to resolve
     * @param operation the operation used to resolve the failure
     * @param callback the callback to deal with result
     */
    private fun dispatchFailure(
            context: Context,
            failure: SyncFailure,
            operation: SyncOperation,
            callback: (Result<SyncFailure>) -> Unit
    ) = ImmediateSyncManager.syncOperationsInContext (context, operation, onSucceed = {
        SyncManager.removeFailure(failure)
        callback(Result.success(failure))
    }, onFailed = { code, message ->
        callback(Result.failed(code, message))
    })

    /**
     * Read byte array to string. When decoding with [charsetName] fails, use UTF-8 as the fallback charset.
     *
     * @param bytes the content of the note
     * @param charsetName the charset name
     * @return the note text content
     */
    private fun decodeText(bytes: ByteArray, charsetName: String? = null): String {
        val text = try {
            String(bytes, Charset.forName(charsetName))
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
        return text ?: bytes.toString(Charsets.UTF_8)
    }

    /**
     * Diff the local file and its remote copy and notify the callback when completely.
     * When success, the callback receives the highlighted remote and local texts.
     *
     * @param path the path of the local file
     * @param callback the callback
     */
    @JvmStatic
    fun diffLocalAndRemoteFiles(path: String, callback: (Result<DiffResult>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                return@withContext kotlin.runCatching {
                    val localFile = File(path)
                    if (!localFile.isFile || !localFile.exists()) {
                        throw IllegalStateException("the file to diff not exists")
                    }

                    val readContent = NoteReader.readContent(localFile.path, null, false)

                    if (readContent.isErrorFlag) {
                        throw IllegalStateException("failed to read local file: [${readContent.errorCodeText}][${readContent.errorMessageText}]")
                    }

                    val local = readContent.contentText
                    val chars = readContent.encodingName

                    val remotePath = SyncHelper.pathRelative(path)
                    val remoteRes = SyncManager.getCurrentSyncClient().read(remotePath)
                    val remote: String

                    val byteArray = remoteRes.data
                    if (remoteRes.isFailed() || byteArray == null || byteArray.isEmpty()) {
                        throw IllegalStateException("failed to read remote file: [${remoteRes.code}][${remoteRes.message}]")
                    }

                    if (NoteFileUtils.isLntxtPath(path)) {
                        val decryptData = LorvaRaManager.decryptData(byteArray, LorvaRaManager.getEncryptKey())
                        if (decryptData.isFailed()) {
                            throw IllegalStateException("failed to decrypt bytes")
                        }
                        remote = decryptData.data as String
                    } else {
                        remote = decodeText(byteArray, chars)
                    }

                    val remoteCompare = remote.lines().map { it.trim() }.toList()
                    val localCompare = local.lines().map { it.trim() }.toList()

                    Result.success(highlightDiff(remoteCompare, localCompare, remote, local))
                }
            }
            if (result.isSuccess) {
                callback(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                callback(Result.failed("", it.message ?: "failed to make a diff"))
            }
        }
    }

    /**
     * Diff local files for the given relative path and notify the callback when completely.
     * When success, the callback receives the highlighted export and local texts.
     *
     * @param path the relative path
     * @param callback the callback
     */
    @JvmStatic
    fun diffLocalFiles(path: String, callback: (Result<DiffResult>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                return@withContext kotlin.runCatching {
                    val rockerRoot = NoteFileUtils.getRootPath()
                    val exportRoot = ExportManager.INSTANCE.rootPath

                    if (TextUtils.isEmpty(path)) {
                        return@runCatching Result.failed<DiffResult>("", "Relative path is empty!")
                    }

                    val rocker = File(rockerRoot, path)
                    val export = File(exportRoot, path)
                    if (!rocker.exists() || !export.exists()) {
                        return@runCatching Result.failed<DiffResult>("", "Diff files not found!")
                    }

                    // after checking, rocker and export files are ready
                    val rockerLines = IoUtils.readLines(rocker)?.toSet() ?: setOf()
                    val exportLines = IoUtils.readLines(export)?.toSet() ?: setOf()
                    val rockerText = IoUtils.readText(rocker) ?: ""
                    val exportText = IoUtils.readText(export) ?: ""

                    Result.success(highlightDiff(exportLines, rockerLines, exportText, rockerText))
                }
            }
            if (result.isSuccess) {
                callback(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                callback(Result.failed("", it.message ?: "failed to make a diff"))
            }
        }
    }

    /**
     * Diff two texts
     *
     * @param current the current text
     * @param history the history text
     * @param callback the callback
     */
    @JvmStatic
    fun diffTexts(current: String, history: String, callback: (Result<DiffResult>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                return@withContext kotlin.runCatching {
                    val exportLines = history.lines().toList()
                    val rockerLines = current.lines().toList()
                    Result.success(highlightDiff(exportLines, rockerLines, history, current))
                }
            }
            if (result.isSuccess) {
                callback(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                callback(Result.failed("", it.message ?: "failed to make a diff"))
            }
        }
    }

    class DiffResult(val left: CharSequence, val right: CharSequence)

    /**
     * Compute diffs on both sides and return both highlighted CharSequences.
     * In order to show which parts changed, we show the right part in blue color and the left part in red
     *
     * @param remote the left part of lines
     * @param local the right part of lines
     * @param remoteText the text of the left part
     * @param localText the text of the right part
     * @return the CharSequences to be shown
     */
    private fun highlightDiff(remote: Collection<String>, local: Collection<String>, remoteText: String, localText: String): DiffResult {
        val left = mutableListOf<String>()
        val right = mutableListOf<String>()

        remote.forEach {
            if (!local.contains(it)) {
                left.add(it)
            }
        }

        local.forEach {
            if (!remote.contains(it)) {
                right.add(it)
            }
        }

        val leftContent = SpannableStringBuilder(remoteText)
        val rightContent = SpannableStringBuilder(localText)

        left.forEach {
            val indexOf = remoteText.indexOf(it, 0, false)
            if (indexOf >= 0) leftContent.setSpan(ForegroundColorSpan(Color.RED), indexOf, indexOf + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        right.forEach {
            val indexOf = localText.indexOf(it, 0, false)
            if (indexOf >= 0) rightContent.setSpan(ForegroundColorSpan(Color.BLUE), indexOf, indexOf + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return DiffResult(leftContent, rightContent)
    }
}
