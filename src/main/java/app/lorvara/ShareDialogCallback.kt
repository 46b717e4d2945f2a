/*
 * Callback that receives a dialog and a viewer, hands the viewer and the note to the print path,
 * then dismisses the dialog.
 */
package app.lorvara

import android.app.Dialog
import android.content.Context
import app.blur.dismissIfShowing
import me.drarebex.easymark.EasyMarkViewer
import me.drarebex.leafnote.model.Note

class ShareDialogCallback(private val context: Context, private val note: Note) : (Dialog, EasyMarkViewer) -> Unit {

    override fun invoke(dialog: Dialog, web: EasyMarkViewer) {
        onWebViewReady(dialog, web)
    }

    fun onWebViewReady(dialog: Dialog, web: EasyMarkViewer) {
        // Uses the context captured at construction, not one taken from the dialog.
        OptionsMenuManager.forwardPrintNote(context, web, note)
        dismissIfShowing(dialog)
    }
}
