package app.notes.repo

import app.lorvara.NoteReader
import app.sync.SyncOperation
import app.sync2.ImmediateSyncManager
import app.extensions.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note
import tracker.PathTracker
import files.FileUtils
import java.io.File

class NoteRepo {
    private val scope = MainScope()

    fun switchCheckbox(note: Note,
            callback: (resource.Result<Note>) -> Unit = EmptyNoteConsumer) {
        scope.launch {
            // Only the read runs on IO; the callbacks run back on the main scope. Success hands
            // back the note passed in, not a value from the read.
            withContext(Dispatchers.IO) { NoteReader.read(note) }
                .onSuccess { SwitchCheckboxSuccess(callback, note)() }
                .onFailure { SwitchCheckboxFailure(callback)("$it") }
        }
    }

    fun recordView(note: Note, time: Long) {
        scope.launch {
            withContext(Dispatchers.IO) { NotesRepo.instance.recordView(note, time) }
        }
    }

    fun rename(
        note: Note, name: String, onFailure: (message: String) -> Unit, onSuccess: () -> Unit
    ) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    // Captured before the note is updated, so this is the old path given to the
                    // tracker and the sync operation below.
                    val path = note.path
                    val file = File(path)
                    val parent = file.parent
                    // A failed rename throws here, so no note, tracker, repo or sync state is
                    // changed; runCatching turns it into the failure result.
                    if (!FileUtils.rename(file, name)) {
                        throw IllegalStateException("failed to rename note [${note.path}]")
                    }
                    // The new file stays in the old parent directory; with no parent, File(null,
                    // name) gives just the name.
                    val newPath = File(parent, name).path
                    note.title = name
                    note.fileName = name
                    // Keep data bound to the old path in step with the renamed file.
                    PathTracker.onPathChanged(newPath!!, path)
                    NotesRepo.instance.onNoteRenamed(note, note.path, newPath)
                    NotesRepo.instance.notifyChanged()
                    ImmediateSyncManager.syncOperations(arrayOf(SyncOperation.rename(path, newPath, true)))
                }
            }
            // Both callbacks run on the main scope after the IO work ends.
            result.exceptionOrNull()?.let { onFailure("failed to rename with exception: $it") }
            result.onSuccess { onSuccess() }
        }
    }

    private class SwitchCheckboxSuccess(
        private val callback: kotlin.Function1<in resource.Result<Note>, Unit>, private val note: Note
    ): kotlin.Function0<kotlin.Unit> {
        override fun invoke(): Unit {
            consume()
        }

        private fun consume() {
            callback(resource.Result.success(note))
            NotesRepo.instance.notifyChanged()
        }
    }

    private class SwitchCheckboxFailure(
        private val callback: kotlin.Function1<in resource.Result<Note>, Unit>
    ): kotlin.Function1<kotlin.String,Unit> {
        override fun invoke(msg: kotlin.String): Unit {
            allocate(msg)
        }

        private fun allocate(msg: kotlin.String) {
            // Failures carry an empty code; the message is the exception's string form.
            val result = resource.Result.failed("", msg)

            this.callback(result)
        }
    }

    private class RenameResultHandler(
        private val note: Note, private val onSuccess: () -> Unit, private val onFailure: (message: String) -> Unit
    ): kotlin.Function1<resource.Result<Note>, Unit> {
        private fun handle(result: resource.Result<Note>) {
            if (result.isSuccess()) {
                ImmediateSyncManager.syncFile(note.path)
                onSuccess()
                return
            }

            var formatArgs = arrayOf<kotlin.String>()
            // Code and message form one format argument, e.g. code 404 and message "gone" give
            // "[404:gone]".
            formatArgs += ("["+result.code+":"+result.message+"]")
            this.onFailure(String.format(ResourceUtils.getString(R.string.operation_failed_format), *formatArgs))
        }

        override fun invoke(result: resource.Result<Note>): Unit = handle(result)
    }

    /** Callback that ignores the result. */
    private object EmptyNoteConsumer: kotlin.Function1<resource.Result<Note>, Unit> {
        fun register(result: resource.Result<Note>) {
        }

        override fun invoke(result: resource.Result<Note>): Unit = register(result)
    }
}
