package dialogs

import android.content.Context
import android.view.Gravity
import androidx.annotation.StringRes
import app.blur.MenuDialog
import app.blur.messageDialog

/**
 * Confirm dialog. [onConfirmClick] runs on confirm and the dialog closes; [onConfirm] runs on
 * confirm and closes the dialog itself.
 */
fun buildConfirmDialog(
    title: CharSequence?,
    message: CharSequence?,
    onConfirmClick: ((MenuDialog) -> Unit)? = null,
    onConfirm: ((MenuDialog) -> Unit)? = null,
): MenuDialog = messageDialog(title, message, withNegative = true, onPositive = { d ->
    if (onConfirm != null) onConfirm(d) else {
        onConfirmClick?.invoke(d)
        d.dismissDialog()
    }
})

/** A message with one button that closes the dialog and then runs [onCancelListener]. */
fun buildCancelDialog(message: CharSequence?, onCancelListener: () -> Unit): MenuDialog =
    messageDialog(message = message, onPositive = { it.dismissDialog(); onCancelListener() })

fun createInfoDialog(title: CharSequence?, content: CharSequence?, gravity: Int = Gravity.CENTER): MenuDialog =
    messageDialog(title, content, gravity)

/** Cancel on the left, [rightText] on the right running [onRightClick]. */
fun showConfirmDialog(content: CharSequence?, rightText: CharSequence? = null, onRightClick: (MenuDialog) -> Unit): MenuDialog =
    messageDialog(message = content, positiveText = rightText, withNegative = true, onPositive = onRightClick)

/** Information with an optional left button ([leftText], [onLeftClick]) and a closing right button. */
fun showInfoDialog(
    content: CharSequence?,
    leftText: CharSequence? = null,
    rightText: CharSequence? = null,
    onLeftClick: ((MenuDialog) -> Unit)? = null,
): MenuDialog = messageDialog(message = content, positiveText = rightText, negativeText = leftText, onNegative = onLeftClick)

/** A non-cancelable dialog with a progress spinner and [message]; shown at once in [context]'s activity. */
fun showLoadingDialog(context: Context, @StringRes message: Int): MenuDialog =
    MenuDialog.Builder().setContent(LoadingView(context.getString(message))).setCancelable(false).setCanceledOnTouchOutside(false).build().also {
        (context as androidx.fragment.app.FragmentActivity).supportFragmentManager.let { fm -> it.show(fm, "loading-dialog") }
    }

object ConfirmDialogs {
    fun create(message: CharSequence?, onPositive: (MenuDialog) -> Unit): MenuDialog =
        messageDialog(message = message, withNegative = true, onPositive = onPositive)
}
