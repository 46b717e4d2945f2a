package app.dialogbuilder

/** Holder of the builders that the dialog helpers hand to a caller's configuration block. */
class DialogBuilder private constructor() {

    /** Styles the positive and negative buttons of a dialog; a colour not set keeps the default. */
    class ButtonsBuilder {
        private var positiveColor: Int? = null

        /** The positive button's text colour, or null for the default. */
        fun positiveTextColor(): Int? = positiveColor

        fun setPositiveTextColor(color: Int) = apply { positiveColor = color }
    }
}
