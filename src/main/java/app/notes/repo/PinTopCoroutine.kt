/*
 * Reads the note on the IO dispatcher, then marks it pinned and saves the read headless text,
 * reporting every outcome through the single callback.
 */
package app.notes.repo

import app.lorvara.NoteReader
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.pinTopCoroutine(
  note: Note,
  callback: (Result<Note>) -> Unit
) {
  // Only the read runs on IO; the success and failure branches run back in the caller's context.
  withContext(Dispatchers.IO) {
    NoteReader.readNote(note)
  }.onSuccess {
    note.pinTop()
    saveNoteContent(
      it.headlessText,
      note.title,
      note,
      success = PinTopSuccessCallback(callback, note),
      fail = PinTopFailureCallback(callback)
    )
  }.onFailure {
    // Only a NoteException supplies an error code, so other errors get an empty one; the throwable
    // is attached to the failed Result.
    callback(Result.failed<Note>(
        if (it is NoteReader.NoteException) it.errorCode.orEmpty() else "",
        it.message
    ).apply { throwable = it })
  }
}
