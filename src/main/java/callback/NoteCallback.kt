package callback

/** Told by a text page when its scroll crosses the distance past which its header gives way. */
interface NoteCallback {
    fun setPreview(isPast: Boolean)
}
