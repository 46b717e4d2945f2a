package confirm

import app.blur.MenuDialog
import app.blur.messageDialog

/**
 * Confirm dialog: cancel closes it; the confirm button ([confirm] or OK) runs the callback, which
 * closes it itself. Screens pass either a title line and its text ([message], [subMessage],
 * [onConfirmed]) or one text ([content], [confirm], [onConfirm]).
 */
fun showConfirmDialog(
    message: CharSequence? = null,
    subMessage: CharSequence? = null,
    onConfirmed: ((MenuDialog) -> Unit)? = null,
    content: CharSequence? = null,
    confirm: CharSequence? = null,
    onConfirm: ((MenuDialog) -> Unit)? = null,
): MenuDialog =
    if (content != null) messageDialog(message = content, positiveText = confirm, withNegative = true, onPositive = onConfirm ?: onConfirmed)
    else messageDialog(message, subMessage, positiveText = confirm, withNegative = true, onPositive = onConfirmed ?: onConfirm)
