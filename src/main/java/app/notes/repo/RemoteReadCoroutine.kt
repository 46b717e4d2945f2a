/*
 * Checks on the IO dispatcher whether a readable note has changed and passes the state to
 * onResult; unreadable notes and failed checks never invoke it.
 */
package app.notes.repo

import app.lorvara.NoteReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.remoteReadCoroutine(note: Note, onResult: (NoteReader.NoteChangeState) -> Unit) {
  if (!note.isReadable) {
    return
  }
  withContext(Dispatchers.IO) {
    NoteReader.checkChangeState(note)
  }.onSuccess {
    onResult(it)
  }.onFailure {
    logDebug { "failed to read note remotely: $it" }
  }
}
