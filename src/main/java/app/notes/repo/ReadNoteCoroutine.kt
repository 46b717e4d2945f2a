/*
 * Reads a note's content off the caller's thread and hands either the content or an error code
 * with a message to the matching callback.
 */
package app.notes.repo

import app.lorvara.NoteReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.readNoteCoroutine(
  note: Note,
  onFailed: (errorCode: String, message: String) -> Unit,
  onSuccess: (NoteReader.NoteContent) -> Unit
) {
  // Unreadable notes fail at once with code -1, without any IO.
  if (!note.isReadable) {
    onFailed("-1", "path or uri is empty")
    return
  }
  withContext(Dispatchers.IO) {
    NoteReader.readNote(note)
  }.onSuccess {
    onSuccess(it)
  }.onFailure {
    if (it is NoteReader.NoteException) {
      onFailed(it.errorCode, it.message.orEmpty())
    } else {
      // Errors other than NoteException get code -105, and a null message becomes empty.
      onFailed("-105", it.message.orEmpty())
    }
  }
}
