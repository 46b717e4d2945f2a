/*
 * Wraps a note so it can be passed wherever a (String, ImageType) callback is expected. Calling it
 * asks the note repository to rename that note to the given name. Two nested stateless singletons
 * show toasts, one with a fixed save-failed string and one with any message it receives.
 */
package app.lorvara

import files.ImageType
import app.extensions.ToastHelper
import app.notes.repo.NoteRepo
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note

class ExportNoteLambda(private val note: Note) : (String, ImageType) -> Unit {
    override fun invoke(name: String, imageType: ImageType) {
        saveNoteAs(name, imageType)
    }

    fun saveNoteAs(name: String, imageType: ImageType) {
        // Success shows nothing; on failure the message from the rename is shown as given.
        NoteRepo.lazyInstance.renameNote(note, name, {}, ShowMessageLambda)
    }

    object ShowFailureAction : () -> Unit {
        override fun invoke() {
            showFailure()
        }

        fun showFailure() {
            ToastHelper.showToastResource(R.string.stringIdSaveFailed)
        }
    }

    object ShowMessageLambda : (String) -> Unit {
        override fun invoke(msg: String) {
            showMessage(msg)
        }

        fun showMessage(msg: String) {
            ToastHelper.showToastMessage(msg)
        }
    }
}
