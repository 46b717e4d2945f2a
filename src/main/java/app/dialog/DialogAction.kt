package app.dialog

import android.content.DialogInterface

/**
 * The button of a [app.blur.MenuDialog] that was pressed: handed to the button callbacks
 * `(MenuDialog?, DialogAction?, InputView?)` beside the dialog and its content.
 */
class DialogAction(val which: Int, val text: CharSequence?) {
    val isPositive: Boolean get() = which == POSITIVE
    val isNegative: Boolean get() = which == NEGATIVE

    companion object {
        const val POSITIVE = DialogInterface.BUTTON_POSITIVE
        const val NEGATIVE = DialogInterface.BUTTON_NEGATIVE
        const val NEUTRAL = DialogInterface.BUTTON_NEUTRAL
    }
}
