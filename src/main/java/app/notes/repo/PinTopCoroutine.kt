package app.notes.repo

import app.lorvara.NoteReader
import i3.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.pinTopCoroutine(
  note: Note,
  callback: (Result<Note>) -> Unit
) {
  // Only the read runs on IO; pinning and saving run on the caller's dispatcher.
  withContext(Dispatchers.IO) {
    NoteReader.readNote(note)
  }.onSuccess {
    note.pinTop()
    saveNoteContent(
      it.headlessText,
      note.title,
      note,
      onSuccess = {
        try {
          // Thumbnail errors are swallowed, so the already-saved pin still reports success.
          note.saveThumbPhotoOrVideo()
        } catch (ignored: Exception) {
        }
        callback(Result.success(note))
      },
      onFailed = {
        callback(Result.error(it?.message.orEmpty()))
      }
    )
  }.onFailure {
    callback(Result.error(
        if (it is NoteReader.NoteException) it.errorCode.orEmpty() else "",
        it.message
    ).apply { setThrowable(it) })
  }
}
