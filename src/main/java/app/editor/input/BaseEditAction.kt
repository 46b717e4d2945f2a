package app.editor.input

import android.widget.EditText

/**
 * The editor's format handler: the editor hands every action id with the current text and
 * selection here. Ids no subclass knows leave the text as it is.
 */
open class BaseEditAction {
    open fun applyAction(
        id: Int,
        source: String,
        start: Int,
        end: Int,
        selection: String,
        editor: EditText,
        vararg params: Any
    ) {
    }
}
