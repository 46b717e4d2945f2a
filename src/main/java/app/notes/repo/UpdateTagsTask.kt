/*
 * Replaces a note's tags by reading its content on the IO dispatcher, then saving the same
 * headless text under the note's title with the new header tags.
 */
package app.notes.repo

import app.bean.Result
import app.lorvara.NoteReader
import app.image3.NoteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.model.Note

suspend fun NoteRepo.updateTagsOf(note: Note, tags: Set<String>, callback: (Result<Note>) -> Unit) {
    withContext(Dispatchers.IO) {
        NoteReader.readNote(note)
    }.onSuccess {
        // The tags are set on the in-memory note before saving, so they stay changed even if the
        // save then fails.
        note.header.tags = tags
        saveNoteContent(
            it.getHeadlessText(), note.title, note, {
                Result.success(note).let(callback)
                note.parent?.let {
                    NoteManager.INSTANCE.sortFolderTree(it)
                    NotesRepo.getInstance().notifyChanged() }
                }
            ) {
                Result.failed<Note>("", it).let(callback)
            }
    }.onFailure {
        Result.failed<Note>((it as? NoteReader.NoteException)?.errorCode ?: "", it.message).apply { throwable = it }.let(callback)
    }
}
