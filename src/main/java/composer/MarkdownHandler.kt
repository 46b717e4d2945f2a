package composer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.compose.component.BottomShortcutHandler
import app.compose.component.ToolbarListener
import app.image3.EditorManager
import app.note.viewmodel.NoteEditViewModel
import me.drarebex.leafnote.databinding.FragmentComposeBinding
import me.drarebex.leafnote.view.compose.ComposeFragment
import me.drarebex.leafnote.widget.editor.MarkEditor

/**
 * Keeps the editor's markdown-only parts in step with the note: the formatting shortcuts and the
 * preview page are on for markdown notes only; the line numbers follow the text and the scroll;
 * in focus mode the highlight band follows the cursor's line.
 */
class MarkdownHandler(
    private val fragment: ComposeFragment,
    private val binding: FragmentComposeBinding,
    private val viewModel: NoteEditViewModel
) : ToolbarListener {

    private var shortcuts: BottomShortcutHandler? = null

    init {
        binding.main.lineNumberView.bindEditor(binding.main.editor, binding.main.root)
        binding.main.editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = scrollPosition()
        })
        binding.main.editor.addOnSelectionChangeListener(object : MarkEditor.OnSelectionChangeListener {
            override fun onSelectionChange(selStart: Int, selEnd: Int) = updateHighlight()
        })
        applyLineNumbers()
    }

    /** The shortcut bar whose formatting buttons follow the markdown mode. */
    fun attach(handler: BottomShortcutHandler?) {
        shortcuts = handler
        handler?.setShortcutsEnabled(viewModel.getNote()?.isMarkdown == true)
    }

    fun setMarkdownMode(markdown: Boolean) {
        shortcuts?.setShortcutsEnabled(markdown)
        (fragment.activity as? ComposeFragment.ComposeHost)?.setPanelVisible(markdown)
    }

    /** Call when the editor scrolled or its text changed. */
    fun scrollPosition() {
        if (EditorManager.isLineNumberDisplayed()) binding.main.lineNumberView.scheduleUpdate()
        updateHighlight()
    }

    override fun onMarkdownChanged(isMarkdown: Boolean) = setMarkdownMode(isMarkdown)

    override fun onFocusModeEnabled() = updateHighlight()

    override fun onLineNumberToggled() = applyLineNumbers()

    private fun applyLineNumbers() {
        val shown = EditorManager.isLineNumberDisplayed()
        binding.main.lineNumberView.visibility = if (shown) View.VISIBLE else View.GONE
        if (shown) binding.main.lineNumberView.scheduleUpdate()
    }

    /** Puts the highlight band over the cursor's line; hidden when focus mode is off. */
    private fun updateHighlight() {
        val highlight = binding.highlight
        if (!EditorManager.isFocusModeEnabled()) {
            highlight.visibility = View.GONE
            return
        }
        val editor = binding.main.editor
        val layout = editor.layout ?: return
        val line = layout.getLineForOffset(editor.selectionStart.coerceAtLeast(0))
        val editorLocation = IntArray(2).also { editor.getLocationInWindow(it) }
        val parentLocation = IntArray(2).also { (highlight.parent as View).getLocationInWindow(it) }
        val top = editorLocation[1] - parentLocation[1] + editor.paddingTop + layout.getLineTop(line)
        highlight.translationY = top.toFloat()
        highlight.layoutParams?.let {
            it.height = layout.getLineBottom(line) - layout.getLineTop(line)
            highlight.layoutParams = it
        }
        highlight.visibility = View.VISIBLE
    }
}
