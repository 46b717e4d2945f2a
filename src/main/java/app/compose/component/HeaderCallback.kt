package app.compose.component

/** Told by the note-structure panel when one of the editor's toolbar icons changes its tint. */
interface HeaderCallback {
    fun updateIconTint(id: Int, color: Int)
}
