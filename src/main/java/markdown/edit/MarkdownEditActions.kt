/*
 * Routes editor actions for a Markdown text field. An integer id is tried first as an inline
 * cursor or bracket action, then mapped through EditActionType.fromCode to a formatted insertion,
 * and finally handed to the base class. Each handler edits the EditText at start/end and moves the
 * cursor, returning false for ids it does not handle so the next stage runs. runAction wraps the
 * whole chain in runCatching, so failed casts or missing args are printed rather than thrown.
 */
package markdown.edit

import android.text.TextUtils
import android.widget.EditText
import app.common2.clipboardText
import app.editor.input.BaseEditAction
import app.editor.model.EditActionType
import me.drarebex.leafnote.R
import util.editor.EditorUtils

class MarkdownEditActions : BaseEditAction() {

    /**
     * Delegates to runAction. runAction's fallback calls super.applyAction, not this override, so
     * the chain does not loop back here.
     */
    override fun applyAction(
        id: Int,
        source: String,
        start: Int,
        end: Int,
        selection: String,
        editor: EditText,
        vararg params: Any
    ) {
        runAction(id,source, start, end, selection, editor, *params)
    }

    fun insertFormatted(
        action: EditActionType,
        source: String,
        start: Int,
        end: Int,
        selectionText: String,
        editText: EditText,
        vararg args: Any
    ): Boolean {
        when (action) {
            EditActionType.IMAGE -> {
                // Needs exactly alt text and URL. Returning false lets runAction fall through to
                // the base class.
                if (args.size != 2) {
                    return false
                }
                val text = args[0] as String
                val link = args[1] as String
                // For example, text "cat" and link "a.png" give "\n![cat](a.png)\n", which is 15
                // characters, so the cursor lands at start+15, after the trailing newline.
                val imageText = "\n![$text]($link)\n"
                editText.text.insert(start, imageText)
                editText.setSelection(start + imageText.length)
            }
            EditActionType.LINK -> {
                if (args.size != 2) {
                    return false
                }
                val linkText = args[0] as String
                val link = args[1] as String
                val text = "\n[$linkText]($link)\n"
                editText.text.insert(start, text)
                editText.setSelection(start + text.length)
            }
            EditActionType.MATH_JAX -> {
                // There is no size check here: with empty args the index throws, and runAction's
                // runCatching catches it.
                val mathJax = args[0] as String
                editText.text.insert(start, mathJax)
                editText.setSelection(start + mathJax.length)
            }
            EditActionType.H1,
            EditActionType.H2,
            EditActionType.H3 -> {
                val prefix = "${action.prefix} "
                // The heading must begin a line, so a newline is prepended unless
                // EditorUtils.isLineStart reports that start already begins one.
                val insertion = if (EditorUtils.isLineStart(source, start)) {
                    "$prefix$selectionText"
                } else {
                    "\n$prefix$selectionText"
                }
                // Replacing the range turns the selected text into the heading text.
                editText.text.replace(start, end, insertion)
                editText.setSelection(start + insertion.length)
            }
            EditActionType.CHECKBOX_FILLED,
            EditActionType.NUMBER_LIST -> {
                EditorUtils.applyListPrefix(action.prefix, source, start, end, editText)
            }
            else -> return false
        }
        return true
    }

    fun applyInlineAction(
        id: Int,
        source: String,
        start: Int,
        end: Int,
        selectionText: String,
        editText: EditText,
        vararg args: Any
    ): Boolean {
        when (id) {
            // Move the cursor one step to the left
            0 -> {
                // Clamped so the cursor stays at 0 at the start of the text.
                editText.setSelection((start - 1).coerceAtLeast(0))
            }
            // Move the cursor one step to the right
            1 -> {
                val nextIndex = start + 1
                editText.setSelection(if (nextIndex >= source.length) source.length else nextIndex)
            }
            5 -> {
                val text = args[0] as String
                editText.text.insert(start, text)
                editText.setSelection(start + text.length)
            }
            6 -> {
                val text = clipboardText
                editText.text.insert(start, text)
                editText.setSelection(start + text.length)
            }
            7 -> {
                val replacement = "($selectionText)"
                editText.text.replace(start, end, replacement)
                // Subtracting one puts the cursor before the closing bracket. With an empty
                // selection, "()" leaves the cursor at start+1, between the brackets.
                editText.setSelection(start + replacement.length - 1)
            }
            8 -> {
                val replacement = "[$selectionText]"
                editText.text.replace(start, end, replacement)
                editText.setSelection(start + replacement.length - 1)
            }
            9 -> {
                val replacement = "{$selectionText}"
                editText.text.replace(start, end, replacement)
                editText.setSelection(start + replacement.length - 1)
            }
            10 -> {
                // The selection is formatted into a string resource, and the cursor goes one
                // character before the end of the result.
                val text = editText.context.getString(R.string.stringIdFormatted, selectionText)
                editText.text.replace(start, end, text)
                editText.setSelection(start + text.length - 1)
            }
            11 -> {
                val mermaid = if (EditorUtils.isLineStart(source, start)) {
                    "```mermaid\n$selectionText\n```\n"
                } else {
                    "\n```mermaid\n$selectionText\n```\n"
                }
                if (TextUtils.isEmpty(selectionText)) {
                    // Place the cursor inside the empty block
                    editText.text.replace(start, end, mermaid)
                    // With an empty selection the block is "```mermaid\n\n```\n". Stepping back 5
                    // characters skips "\n```\n" and leaves the cursor on the empty line inside
                    // the fence.
                    editText.setSelection(start + mermaid.length - 5)
                } else {
                    editText.text.replace(start, end, mermaid)
                    editText.setSelection(start + mermaid.length)
                }
            }
            12 -> {
                // A non-String first arg returns false so later stages can try this id. Unlike the
                // other cases, the cursor is not moved.
                val text = args[0] as? String ?: return false
                editText.text.replace(start, end, text)
            }
            else -> return false
        }
        return true
    }

    fun runAction(
        id: Int,
        source: String,
        start: Int,
        end: Int,
        selectionText: String,
        editText: EditText,
        vararg args: Any
    ) = runCatching {
        // Ids claimed here never reach fromCode, so inline handling takes priority over any
        // EditActionType with the same code.
        if (!applyInlineAction(id, source, start, end, selectionText, editText, *args)) {
            val actionType = EditActionType.fromCode(id)
            if (actionType == null || !insertFormatted(
                    actionType,
                    source,
                    start,
                    end,
                    selectionText,
                    editText,
                    *args
                )
            ) {
                // Last resort, reached when fromCode gives null or insertFormatted does not handle
                // the type.
                super.applyAction(id, source, start, end, selectionText, editText, *args)
            }
        }
    }.onFailure { it.printStackTrace() }

    companion object {
        fun create() = MarkdownEditActions()
    }
}
