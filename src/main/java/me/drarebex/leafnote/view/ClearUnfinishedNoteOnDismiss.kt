/*
 * Dismiss handler for a menu dialog that ignores the dialog and clears NoteManager's unfinished
 * note path.
 */
package me.drarebex.leafnote.view

import app.blur.MenuDialog
import app.image3.NoteManager

object ClearUnfinishedNoteOnDismiss: (MenuDialog) -> Unit {
    override fun invoke(it: MenuDialog) {
        // clear unfinished paths
        NoteManager.clearUnfinishedNotePath()
    }
}
