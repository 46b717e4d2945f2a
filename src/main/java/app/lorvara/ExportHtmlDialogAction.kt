/*
 * Handles the HTML export dialog's result: non-empty HTML is exported for the note through
 * NoteManager, while null or empty HTML shows a failure toast, and the dialog is dismissed either
 * way.
 */
package app.lorvara

import android.app.Dialog
import android.text.TextUtils
import app.blur.dismissIfShowing
import app.extensions.ToastHelper
import app.image3.NoteManager
import me.drarebex.leafnote.model.Note

class ExportHtmlDialogAction(private val note: Note) : (Dialog, String?) -> Unit {
    override fun invoke(dialog: Dialog, s: String?) {
        saveHtmlAndClose(dialog, s)
    }

    private fun saveHtmlAndClose(dialog: Dialog, s: String?) {
        if (TextUtils.isEmpty(s)) {
            ToastHelper.showToast("failed to get html of note...")
            dismissIfShowing(dialog)
            return
        }

        // Here s is known to be non-empty; the elvis only satisfies the nullable type.
        NoteManager.exportHtml(note, s ?: "")
        dismissIfShowing(dialog)
    }
}
