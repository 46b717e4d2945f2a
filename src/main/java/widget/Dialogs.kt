package widget

import android.view.Gravity
import app.blur.MenuDialog
import app.blur.MenuDialog.NoteDialogBuilder
import app.blur.messageDialog

/** A title, a message and one button running [emitPositive]. */
fun buildTextDialog(title: CharSequence?, message: CharSequence?, positiveText: CharSequence?, emitPositive: (MenuDialog) -> Unit): MenuDialog =
    messageDialog(title, message, positiveText = positiveText, onPositive = emitPositive)

/** A warning with cancel and a positive button running [emitPositive]; [custom] adjusts the builder. */
fun createWarningDialog(
    title: CharSequence? = null,
    message: CharSequence?,
    positiveText: CharSequence? = null,
    positiveGravity: Int = Gravity.CENTER,
    emitPositive: (MenuDialog) -> Unit,
    custom: NoteDialogBuilder.() -> Unit = {},
): MenuDialog {
    val dialog = messageDialog(title, message, positiveGravity, positiveText, withNegative = true, onPositive = emitPositive)
    dialog.spec?.custom()
    return dialog
}

/** A delete-style confirmation: cancel closes it, OK runs [ok]. */
fun showErrorDialog(title: CharSequence?, content: CharSequence?, ok: (MenuDialog) -> Unit): MenuDialog =
    messageDialog(title, content, withNegative = true, onPositive = ok)

/** Bottom mode shows the dialog as a full-width bottom sheet. */
fun NoteDialogBuilder.applyCornerBackground(bottom: Boolean, fullWidth: Boolean = false): NoteDialogBuilder =
    if (bottom || fullWidth) setLockState(1) else this
