/*
 * Unpins a note: it reads the note's content on the IO dispatcher, clears the pin on the note
 * object, and saves the content and title back. Every outcome reaches the caller as one Result.
 */
package app.notes.repo

import app.bean.Result
import app.lorvara.NoteReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

class CancelPinCoroutine(private val note: Note, private val repo: NoteRepo, private val callback: (Result<Note>) -> Unit) {


    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            NoteReader.readNote(note)
        }

        result.onSuccess {
            note.cancelPinTop()
            repo.saveNoteContent(it.headlessText,
                note.title, note,
                CancelPinSuccessCallback(callback, note),
                CancelPinFailureCallback(callback))
        }

        result.onFailure {
            // Only NoteException carries an error code. A missing code and any other throwable
            // both give an empty code, with the throwable attached.
            val errCode = if (it is NoteReader.NoteException) {
                it.errorCode ?: ""
            } else {
                ""
            }
            callback.invoke(Result.failed<Note>(errCode, it.message).also { r ->
                r.throwable = it
            })
        }
    }
}
