/*
 * Merges a list of notes into one new markdown note, then moves the originals to the trash, and
 * reports the outcome through resultLiveData. mergeNotes reads every note on the IO dispatcher and
 * joins their texts. It saves the joined text as a new note. Only the save's success callback
 * starts trashMergedNotes. Failures post false with a message.
 */
package app.note.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.lorvara.NoteReader
import app.extensions.ResourceUtils
import app.notes.repo.NoteRepo
import app.notes.repo.NotesRepo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.TrashManager
import me.drarebex.leafnote.model.Note

class BatchProcessingViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The Boolean is the success flag and the String is the message to show.
     */
    val resultLiveData = MutableLiveData<Pair<Boolean, String>>()

    fun mergeNotes(notes: List<Note>) {
        GlobalScope.launch {
            // Concatenate all markdown text
            val mergedContentBuilder = StringBuilder()
            var hasError = false
            
            for (note in notes) {
                val res = withContext(Dispatchers.IO) {
                    NoteReader.readNote(note)
                }
                if (res.isSuccess) {
                    val content = res.getOrNull()
                    // Every note, including the last, is followed by a separator, so notes "a" and
                    // "b" give "a\n\n---\n\nb\n\n---\n\n".
                    mergedContentBuilder.append(content?.headlessText).append("\n\n---\n\n")
                } else {
                    hasError = true
                    // The first failed read ends the loop, so nothing is saved or trashed.
                    break
                }
            }
            
            if (hasError) {
                resultLiveData.postValue(Pair(false, ResourceUtils.getString(R.string.stringIdMergeFailed)))
                return@launch
            }

            // With an empty list, nothing is saved or posted.
            val firstNote = notes.firstOrNull() ?: return@launch
            // The merged note goes beside the first note, or into the repo's current folder when
            // that note has no parent.
            val parentFolder = firstNote.parent ?: NotesRepo.getInstance().currentFolder
            val mergedTitle = "Merged Note - ${System.currentTimeMillis()}"
            val newFile = File(parentFolder.path, "$mergedTitle.md")
            val newNote = Note.from(newFile, parentFolder)

            // Trashing runs only from the success callback, so a failed save leaves the originals
            // untouched.
            NoteRepo.getInstance().saveNoteContent(
                mergedContentBuilder.toString(),
                mergedTitle,
                newNote,
                {
                    // Trash the original notes
                    trashMergedNotes(notes)
                },
                { error ->
                    resultLiveData.postValue(Pair(false, error))
                }
            )
        }
    }

    fun trashMergedNotes(notes: List<Note>) {
        GlobalScope.launch(Dispatchers.IO) {
            for (note in notes) {
                // A note is deleted only when it went to the trash; others are left in place.
                if (TrashManager.moveToTrash(note.path).isSuccess()) {
                    NotesRepo.getInstance().deleteNote(note)
                }
            }
            // Setting value directly needs the main thread, unlike postValue used elsewhere.
            withContext(Dispatchers.Main) {
                NotesRepo.getInstance().notifyChanged()
                // Success is reported even when some notes could not be moved to the trash.
                resultLiveData.value = Pair(true, ResourceUtils.getString(R.string.stringIdTrashSuccess))
            }
        }
    }
}
