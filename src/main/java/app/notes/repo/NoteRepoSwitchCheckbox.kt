/*
 * Toggles one checklist item inside a note's stored text, saves the new text and reports through
 * the callback. The note is read on the IO dispatcher, and the toggle and save then run on the
 * caller's dispatcher. Each outcome maps to one Result passed to the callback: read error, toggle
 * error, empty toggle result, save failure or success.
 */
package app.notes.repo

import app.bean.Result
import app.lorvara.NoteReader
import app.extensions.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.switchCheckbox(note: Note, checkedIndex: Int?, callback: (Result<Note>) -> Unit) {
    withContext(Dispatchers.IO) {
        NoteReader.readNote(note)
    }.let { content ->
        if (content.isSuccess) {
            val headlessEditorTextResult = NoteRepo.toggleTodoItemOf(this, content.getOrThrow(), checkedIndex)
            if (headlessEditorTextResult.isSuccess) {
                headlessEditorTextResult.getOrNull()?.let {
                    saveNoteContent(it, note.title, note,
                        { Result.success(note).let(callback) },
                        { Result.failed<Note>("", it).let(callback) }
                    )
                } ?: kotlin.run {
                    // A toggle that succeeds but yields null still counts as a failure and reports
                    // the localized toggle-failed message.
                    Result.failed<Note>("", ResourceUtils.getString(R.string.stringIdToggleFailed)).let(callback)
                }
            }
            headlessEditorTextResult.exceptionOrNull()?.let {
                Result.failed<Note>("", it.message).apply { throwable = it }.let(callback)
            }
        }

        content.exceptionOrNull()?.let {
            // A read error carries the NoteException error code when it has one, otherwise an
            // empty code.
            Result.failed<Note>((it as? NoteReader.NoteException)?.errorCode ?: "", it.message).apply { throwable = it }.let(callback)
        }
    }
}
