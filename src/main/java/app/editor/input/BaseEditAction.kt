package app.editor.input

import android.widget.EditText
import app.editor.model.EditActionType
import util.editor.EditorUtils

/**
 * The editor's format handler: the editor hands every action id with the current text and
 * selection here. Here TABLE (rows, columns) inserts an empty Markdown table; other ids no
 * subclass knows leave the text as it is.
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
        if (id != EditActionType.TABLE.code) return
        // The header row counts as one of the rows; the divider line below it does not.
        val row = "|" + "  |".repeat(params[1] as Int) + "\n"
        val lead = if (EditorUtils.isLineStart(source, start)) "" else "\n"
        val table = lead + row + "|" + " --- |".repeat(params[1] as Int) + "\n" + row.repeat((params[0] as Int - 1).coerceAtLeast(0))
        editor.text.insert(start, table)
        // The cursor lands in the first header cell.
        editor.setSelection(start + lead.length + 2)
    }
}
