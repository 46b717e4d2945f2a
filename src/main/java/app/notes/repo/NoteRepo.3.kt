package app.notes.repo

import android.net.Uri
import android.util.Log
import app.base.BaseRepo
import app.extensions.ResourceUtils
import app.image.ImageType
import data.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import app.lorvara.NoteReader
import app.lorvara.NoteSaver

class NoteRepo : BaseRepo() {

    fun importImages(uris: List<Uri>) {
        GlobalScope.launch(Dispatchers.IO) {

            LoadGalleryAttachmentsContinuation().run()
        }
    }

    /**
     * The message is passed as a lambda so that it is only built in dev builds.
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
        readAndHandleNoteContent(note, onSucceed, onFailed, FileStateListener(note, this, onSucceed, onFailed))
    }

    fun readNoteAndState(
        note: Note,
        onSucceed: (NoteReader.NoteContent) -> Unit,
        onFailed: (String, String) -> Unit,
        onGotNoteState: (NoteReader.NoteChangeState) -> Unit
    ) {
        // The content read and the state read run as separate coroutines, so onSucceed and
        // onGotNoteState may arrive in either order.
        GlobalScope.launch(Dispatchers.IO) {
            ReadNoteCoroutine(note, onFailed, onSucceed).run()
        }

        GlobalScope.launch(Dispatchers.IO) {
            RemoteReadCoroutine(note, onGotNoteState, this@NoteRepo).run()
        }
    }

    fun exportNote(note: Note, encoding: String) {
        GlobalScope.launch(Dispatchers.IO) {

            UpdateEncodingTask(note, encoding).run()
        }
    }

    fun readAndHandleNoteContent(
        note: Note,
        onSucceed: (String) -> Unit,
        onFailed: (String, String) -> Unit,
        onGotNoteState: (NoteReader.NoteChangeState) -> Unit
    ) {
        readNoteAndState(note, NoteContentHandler(note, onSucceed), onFailed, onGotNoteState)
    }

    companion object {

        /**
         * The default lazy is synchronized, so all threads share one NoteRepo.
         */
        private val lazyInstance = lazy { NoteRepo() }

        val instance: NoteRepo
            get() = lazyInstance.value
    }

    fun createNote(
        folder: Folder,
        type: ImageType,
        callback: (Resource<Note>) -> Unit
    ) = NoteSaver.createEmptyNote(folder, type, callback)

    fun saveNoteContent(
        content: String,
        title: String,
        note: Note,
        success: () -> Unit,
        fail: (err: String) -> Unit
    ) {

        NoteSaver.save(note, title, content, callback = RenameResultHandler(note, success, fail))
    }

    fun saveNoteQuickly(
        note: Note,
        title: String,
        content: String,
        callback: (Resource<Note>) -> Unit = EmptyNoteConsumer
    ) { NoteSaver.saveQuickly(note, title, content, callback) }

    fun deleteNote(note: Note) {

        GlobalScope.launch(Dispatchers.IO) {
            DeleteNoteCoroutine(note, this@NoteRepo).run()
        }
    }

    fun setNoteReminder(note: Note, duration: Long = 0) {
        GlobalScope.launch(Dispatchers.IO) {

            RecordViewCoroutine(note, duration, this@NoteRepo).run()
        }
    }

    fun restoreNote(note: Note) {

        GlobalScope.launch(Dispatchers.IO) {
            RestoreNoteCoroutine(note, this@NoteRepo).run()
        }
    }

    fun removeNote(
        note: Note,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            RemoveNoteCoroutine(note, fail, success).run()
        }
    }

    fun moveNote(
        note: Note,
        folder: Folder,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            MoveContinuation(note, folder, fail, success).run()
        }
    }

    fun renameNote(
        note: Note,
        name: String,
        success: () -> Unit,
        fail: (String) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            RenameNoteCoroutine(note, name, fail, success).run()
        }
    }

    fun loadNote(
        note: Note,
        callback: (Resource<Note>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {

            CancelPinCoroutine(note, this@NoteRepo, callback).run()
        }
    }

    fun refreshNote(
        note: Note,
        callback: (Resource<Note>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {

            PinTopCoroutine(note, this@NoteRepo, callback).run()
        }
    }

    fun loadNoteById(
        note: Note,
        id: String?,
        callback: (Resource<Note>) -> Unit
    ) {

        // A null, empty or non-numeric id is reported through the callback on the caller's thread,
        // and no coroutine is launched.
        if (id == null || id.isEmpty()) {
            callback(Resource.failed("", ResourceUtils.getString(R.string.stringIdUnknown)))
            return
        }

        val idInt = id.toIntOrNull() ?: run {
            callback(Resource.failed("", ResourceUtils.getString(R.string.stringIdUnknown)))
            return
        }

        GlobalScope.launch(Dispatchers.IO) {

            NoteRepoSwitchCheckbox(note, this@NoteRepo, idInt, callback).run()
        }
    }

    fun updateTags(
        note: Note,
        tags: Set<String>,
        callback: (Resource<Note>) -> Unit
    ) {

        GlobalScope.launch(Dispatchers.IO) {

            UpdateTagsTask(note, tags, this@NoteRepo, callback).run()
        }
    }

    fun toggleTodoItem(content: NoteReader.NoteContent, shownIndex: Int): Result<String?> =
        runCatching {
            val doc = content.headlessText
            var stripping = false
            var todoIndex = 0
            var message: String? = null
            val cr = doc.lines()
            for (l in cr) {
                if (l.startsWith("```") || l.startsWith("    ")) stripping = !stripping
                val content = l.trim()
                if (content.startsWith("```") || content.startsWith("~~~")) { stripping = !stripping; continue }
                if (stripping || l.startsWith("    ") || l.startsWith("\t")) continue
                if (content.startsWith("- [ ]") || content.startsWith("- [x]")) {
                    if (todoIndex != shownIndex) { todoIndex++; continue };
                    val isChecked = content.startsWith("- [x]")
                    message = doc.replace(
                        content,
                        if (isChecked) content.replace("- [x]", "- [ ]")
                        else content.replace("- [ ]", "- [x]")
                    )
                    break
                }
            }
            (message)
        }.onFailure { e -> e.printStackTrace() }
}
