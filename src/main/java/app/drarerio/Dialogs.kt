package app.drarerio

import android.view.Gravity
import app.blur.MenuDialog
import app.blur.messageDialog

/**
 * Confirm dialog: [negative] (or cancel) closes it; [positive] (or OK) runs [snack] or
 * [onConfirm], which close it themselves.
 */
fun showConfirmDialog(
    title: CharSequence?,
    message: CharSequence?,
    positive: CharSequence? = null,
    negative: CharSequence? = null,
    snack: ((MenuDialog?) -> Any?)? = null,
    onConfirm: ((MenuDialog) -> Unit)? = null,
): MenuDialog = messageDialog(title, message, positiveText = positive, negativeText = negative, withNegative = true,
    onPositive = { d -> if (snack != null) snack(d) else if (onConfirm != null) onConfirm(d) else d.dismissDialog() })

fun createConfirmDialog(title: CharSequence?, message: CharSequence?, onPositiveCallback: (MenuDialog?) -> Unit): MenuDialog =
    messageDialog(title, message, withNegative = true, onPositive = onPositiveCallback)

/** A message with one closing button. */
fun createInfoDialog(message: CharSequence?, buttonText: CharSequence?): MenuDialog =
    messageDialog(message = message, positiveText = buttonText)

/**
 * A message dialog headed by a Lottie animation ([lottie], [height] px) in the original widget;
 * here the title and message with one closing button.
 */
fun createLottieDialog(
    @Suppress("UNUSED_PARAMETER") lottie: String,
    @Suppress("UNUSED_PARAMETER") height: Int,
    title: CharSequence?,
    message: CharSequence?,
    buttonText: CharSequence? = null,
    messageGravity: Int = Gravity.CENTER,
): MenuDialog = messageDialog(title, message, messageGravity, buttonText)

/** A message with one button ([negativeButtonText]) that closes it; [onDismissListener] runs on close. */
fun showErrorDialog(
    title: CharSequence?,
    message: CharSequence?,
    buttonGroupGravity: Int = Gravity.CENTER,
    negativeButtonText: CharSequence? = null,
    onDismissListener: (MenuDialog?) -> Unit = {},
): MenuDialog = messageDialog(title, message, buttonGroupGravity, negativeButtonText).also { dialog ->
    dialog.spec?.setOnDismiss { onDismissListener(it) }
}

/** A tip with cancel and [positiveTitle], which runs [onConfirmed]. */
fun showTipDialog(title: CharSequence?, message: CharSequence?, positiveTitle: CharSequence?, onConfirmed: (MenuDialog) -> Unit): MenuDialog =
    messageDialog(title, message, positiveText = positiveTitle, withNegative = true, onPositive = onConfirmed)
