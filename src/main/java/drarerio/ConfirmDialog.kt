package drarerio

import app.blur.MenuDialog
import app.blur.dismissDialog
import app.blur.messageDialog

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
