/*
 * Keeps an undo/redo history by recording each text change as a start offset plus the replaced
 * text and the new text. A text watcher builds each record across its before and on callbacks.
 * Format actions go to a pluggable handler along with the clamped selection. Undo and redo replay
 * a record through apply, which raises a flag so the watcher skips the replay, and any fresh
 * change empties the redo history. A handler's own edits to the text pass through the same
 * watcher, so they are undone like typing.
 */
package app.editor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.editor.input.BaseEditAction
import app.editor.model.EditActionType

/**
 * The markdown editor's text field: runs format actions through its format handler on the
 * current selection, and keeps an undo/redo history of the user's edits.
 */
open class ReplaceCallback : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * One recorded change: at start, before was replaced by after; undo puts before back, redo
     * puts after back.
     */
    private class Edit(val start: Int, val before: CharSequence, val after: CharSequence)

    private var formatHandler: BaseEditAction? = null
    private var formatPasteEnabled = true
    private val undoStack = ArrayDeque<Edit>()
    private val redoStack = ArrayDeque<Edit>()
    /**
     * True only while apply runs, so undo and redo neither push a new entry nor clear the redo
     * history.
     */
    private var replaying = false
    /**
     * Text about to be replaced, held from beforeTextChanged until onTextChanged pairs it with the
     * new text.
     */
    private var pendingBefore: CharSequence = ""

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!replaying) pendingBefore = s.subSequence(start, start + count).toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (replaying) return
                // Example: typing "a" at offset 5 with no selection records Edit(5, "", "a"); undo
                // then replaces [5, 6) with "".
                undoStack.addLast(Edit(start, pendingBefore, s.subSequence(start, start + count).toString()))
                // A new change leaves the redo entries stale, so they are dropped.
                redoStack.clear()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun setFormatHandler(handler: BaseEditAction?) {
        formatHandler = handler
    }

    fun setFormatPasteEnable(enable: Boolean) {
        formatPasteEnabled = enable
    }

    fun isFormatPasteEnable() = formatPasteEnabled

    /** Runs the action with this id on the current selection. */
    fun replace(id: Int, vararg args: Any) {
        val handler = formatHandler ?: return
        val source = text?.toString() ?: ""
        // selectionStart is -1 without a selection; clamping it to 0 and raising end to start keep
        // substring off a negative or reversed range.
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        handler.applyAction(id, source, start, end, source.substring(start, end), this, *args)
    }

    /**
     * The enum forms pass only the type's code, so each behaves exactly as replace with that id.
     */
    fun replace(type: EditActionType, vararg args: Any) = replace(type.code, *args)

    fun edit(type: EditActionType, vararg args: Any) = replace(type.code, *args)

    fun insertAction(type: EditActionType, vararg args: Any) = replace(type.code, *args)

    fun insert(id: Int) = replace(id)

    fun canUndo() = undoStack.isNotEmpty()

    fun canRedo() = redoStack.isNotEmpty()

    fun undo() {
        // An empty history makes undo do nothing.
        val edit = undoStack.removeLastOrNull() ?: return
        // The recorded after text sits at start, so replacing its length with before restores the
        // earlier text.
        apply(edit.start, edit.after.length, edit.before)
        redoStack.addLast(edit)
    }

    fun redo() {
        val edit = redoStack.removeLastOrNull() ?: return
        apply(edit.start, edit.before.length, edit.after)
        undoStack.addLast(edit)
    }

    private fun apply(start: Int, length: Int, replacement: CharSequence) {
        val editable = text ?: return
        replaying = true
        try {
            editable.replace(start, start + length, replacement)
            // The cursor goes after the replacement, clamped to the text's end.
            setSelection((start + replacement.length).coerceAtMost(editable.length))
        } finally {
            replaying = false
        }
    }
}
