package app.compose.component

/** Told by the editor's bottom panel when a toolbar switch changes the editor's mode. */
interface ToolbarListener {
    fun onMarkdownChanged(isMarkdown: Boolean)
    fun onFocusModeEnabled()
    fun onLineNumberToggled()
}
