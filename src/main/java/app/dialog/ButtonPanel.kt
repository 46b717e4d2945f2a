/*
 * Builds ButtonPanel values step by step. The Builder keeps every setting as nullable state, lets
 * alias setters write the same fields, and hands them all to the constructor in build. The panel
 * itself only holds the values.
 */
package app.dialog

import app.blur.ButtonCallback
import me.drarebex.uix.common.bean.TextStyleBean

/**
 * The buttons of a dialog as the helpers describe them: two buttons (mode 0) or one (mode 1),
 * each with its text, text style and callback, on a bar of [backgroundColor].
 * [app.blur.MenuDialog.NoteDialogBuilder.setButtonsPanel] turns it into the dialog's buttons. The
 * builder takes both naming schemes the callers use (negative / cancel, positive / confirm).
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
    val negativeStyle: TextStyleBean? = null,
    val positiveStyle: TextStyleBean? = null,
    val singleStyle: TextStyleBean? = null,
) {
    /**
     * Starts in mode 0 (two buttons), with no texts, actions, styles or background colour until
     * they are set.
     */
    class Builder {
        private var mode = 0
        private var negativeText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var singleText: CharSequence? = null
        private var negativeAction: ButtonCallback? = null
        private var positiveAction: ButtonCallback? = null
        private var singleAction: ButtonCallback? = null
        private var backgroundColor: Int? = null
        private var negativeStyle: TextStyleBean? = null
        private var positiveStyle: TextStyleBean? = null
        private var singleStyle: TextStyleBean? = null

        fun setButtonMode(mode: Int) = apply { this.mode = mode }
        /** One button (mode 1) or two. */
        fun setButtonCount(count: Int) = setButtonMode(if (count == 1) 1 else 0)
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setNegativeText(text: CharSequence) = apply { negativeText = text }
        fun setPositiveText(text: CharSequence) = apply { positiveText = text }
        fun setSingleText(text: CharSequence) = apply { singleText = text }
        /**
         * The cancel and confirm setters write the same fields as the negative and positive ones,
         * so whichever call comes last wins.
         */
        fun setCancelText(text: CharSequence) = setNegativeText(text)
        fun setConfirmText(text: CharSequence) = setPositiveText(text)
        /**
         * A style that is not a TextStyleBean is stored as null, which clears any style set
         * earlier.
         */
        fun setNegativeStyle(style: Any?) = apply { negativeStyle = style as? TextStyleBean }
        fun setPositiveStyle(style: Any?) = apply { positiveStyle = style as? TextStyleBean }
        fun setSingleStyle(style: Any?) = apply { singleStyle = style as? TextStyleBean }
        fun setCancelStyle(style: TextStyleBean) = setNegativeStyle(style)
        fun setConfirmStyle(style: TextStyleBean) = setPositiveStyle(style)
        fun setNegativeAction(action: ButtonCallback) = apply { negativeAction = action }
        fun setPositiveAction(action: ButtonCallback) = apply { positiveAction = action }
        fun setSingleAction(action: ButtonCallback) = apply { singleAction = action }
        fun setOnCancel(action: ButtonCallback) = setNegativeAction(action)
        fun setOnConfirm(action: ButtonCallback) = setPositiveAction(action)
        fun setOnSingleClick(action: ButtonCallback) = setSingleAction(action)
        /**
         * When no single-button style was given, the single button takes the positive style, so a
         * one-button panel is styled like the confirm button.
         */
        fun build() = ButtonPanel(mode, negativeText, positiveText, singleText, negativeAction, positiveAction, singleAction,
            backgroundColor, negativeStyle, positiveStyle, singleStyle ?: positiveStyle)
    }
}
