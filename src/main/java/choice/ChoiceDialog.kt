package choice

/** Choices offered by a choice dialog. */
class ChoiceDialog {
    /** A choice: its id and the name shown for it. */
    interface NameTopProvider {
        val id: Int
        fun getName(): CharSequence
    }
}
