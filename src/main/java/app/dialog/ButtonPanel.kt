package app.dialog

import app.blur.ButtonCallback

/**
 * The buttons of a dialog as the helpers describe them: two buttons (mode 0) or one (mode 1),
 * each with its text and callback. [app.blur.MenuDialog.NoteDialogBuilder.setButtonsPanel] turns
 * it into the dialog's buttons.
 */
class ButtonPanel internal constructor(
    val mode: Int,
    val negativeText: CharSequence?,
    val positiveText: CharSequence?,
    val singleText: CharSequence?,
    val negativeAction: ButtonCallback?,
    val positiveAction: ButtonCallback?,
    val singleAction: ButtonCallback?,
    val backgroundColor: Int?,
) {
    class Builder {
        private var mode = 0
        private var negativeText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var singleText: CharSequence? = null
        private var negativeAction: ButtonCallback? = null
        private var positiveAction: ButtonCallback? = null
        private var singleAction: ButtonCallback? = null
        private var backgroundColor: Int? = null

        fun setButtonMode(mode: Int) = apply { this.mode = mode }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setNegativeText(text: CharSequence) = apply { negativeText = text }
        fun setPositiveText(text: CharSequence) = apply { positiveText = text }
        fun setSingleText(text: CharSequence) = apply { singleText = text }
        fun setNegativeStyle(style: Any?) = this
        fun setPositiveStyle(style: Any?) = this
        fun setSingleStyle(style: Any?) = this
        fun setNegativeAction(action: ButtonCallback) = apply { negativeAction = action }
        fun setPositiveAction(action: ButtonCallback) = apply { positiveAction = action }
        fun setSingleAction(action: ButtonCallback) = apply { singleAction = action }
        fun build() = ButtonPanel(mode, negativeText, positiveText, singleText, negativeAction, positiveAction, singleAction, backgroundColor)
    }
}
