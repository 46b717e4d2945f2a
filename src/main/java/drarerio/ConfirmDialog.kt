package drarerio

import app.blur.MenuDialog
import app.blur.dismissDialog
import app.blur.messageDialog
import app.dialog.DialogAction
import widget.InputView

/**
 * Confirm dialog: cancel closes it. Confirm closes it and runs [action], or hands the dialog to
 * [callback], which closes it itself. Screens give the text as [content] or [message].
 */
fun showConfirmDialog(
    title: CharSequence? = null,
    content: CharSequence? = null,
    message: CharSequence? = content,
    action: (() -> Unit)? = null,
    callback: ((MenuDialog?) -> Unit)? = null,
): MenuDialog = messageDialog(title, message, withNegative = true, onPositive = { d ->
    if (callback != null) callback(d) else {
        d.dismissDialog()
        action?.invoke()
    }
})

/** Cancel ([negative]) closes the dialog; [positive] runs [callback], which closes it itself. */
fun MenuDialog.NoteDialogBuilder.setCallbackButtons(
    positive: CharSequence?,
    negative: CharSequence?,
    callback: (MenuDialog?, DialogAction?, InputView?) -> Unit,
): MenuDialog.NoteDialogBuilder = apply {
    setNegativeButton(negative)
    setPositiveButton(positive, callback)
}
