/*
 * Menu action that continues editing the chosen item: a note reopens in ComposeActivity and a
 * folder starts a new note. Both use the same action string, and the dialog is dismissed
 * afterwards.
 */
package me.drarebex.leafnote.view

import app.blur.MenuDialog
import app.lorvara.NoteOrFolder
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.view.compose.ComposeActivity

class ContinueEditAction(
    val it: NoteOrFolder,
    val _activity: MainActivity
): (MenuDialog?) -> Unit {
    /**
     * If both getNote and getFolder return non-null, both branches run. A null dialog only skips
     * the dismissal.
     */
    override fun invoke(dialog: MenuDialog?) {
        it.getNote()?.let { note->
            ComposeActivity.launch(
                MainActivity.getContextOf(_activity), NoteArg.from(note), "__action_continue_t_edit")
        }
        // A folder starts a new note inside it.
        it.getFolder()?.let { folder ->
            _activity.composeNewNote(folder, "__action_continue_t_edit")
        }
        // dismiss dialog
        dialog?.dismissDialog()
    }
}
