package callback

/** Told when a page asks for the viewer's bottom panel to open or close. */
interface PanelListener {
    fun onPanelOpen()
    fun onPanelClose()
}
