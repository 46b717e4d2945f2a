package listener

/** A screen that reacts to a double tap on the note it shows. */
interface DoubleTapHandler {
    fun handleDoubleTap()
}
