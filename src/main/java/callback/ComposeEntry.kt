package callback

/** A screen that can open the note in the editor. */
interface ComposeEntry {
    fun onComposeClick()
}
