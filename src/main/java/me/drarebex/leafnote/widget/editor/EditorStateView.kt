/*
 * Shows the bound editor's cursor offset and total text length as a small rounded, translucent
 * label. setEditor stores the editor and registers two hooks: a selection listener and a text
 * watcher. Both call updateCursorInfo, so the label refreshes when the cursor moves and after
 * every edit. All three constructors apply the same styling through setupAppearance.
 */
package me.drarebex.leafnote.widget.editor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import display.roundedBackground
import me.drarebex.leafnote.R
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import utils.setPaddingBottom
import utils.setPaddingLeft
import utils.setPaddingRight
import utils.setPaddingTop

class EditorStateView : AppCompatTextView {

    private var editor: MarkEditor? = null

    constructor(context: Context) : super(context) {
        setupAppearance(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupAppearance(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupAppearance(context)
    }

    private fun setupAppearance(context: Context) {
        setTextColor(ResourceUtils.getThemeColor(context, R.attr.ad))
        setTextSize(10f)
        // Drawn at 60% opacity so the label stays secondary to the editor content.
        alpha = 0.6f
        setPaddingTop(this, DimenUtils.dp(2f))
        setPaddingBottom(this, DimenUtils.dp(2f))
        setPaddingLeft(this, DimenUtils.dp(4f))
        setPaddingRight(this, DimenUtils.dp(4f))
        // Fills the padded area with a theme-coloured shape with 10dp rounded corners.
        background = roundedBackground(ResourceUtils.getThemeColor(context, R.attr.Xc), DimenUtils.dpRadius(10f))
    }

    /**
     * Refresh the cursor information.
     */
    private fun updateCursorInfo() {
        // Any failure while reading the editor is printed and the previous label text is kept.
        try {
            val p = editor?.selectionStart
            val size = editor?.text?.length
            // Only the selection start is shown, so a cursor after the 5th character of a
            // 12-character text reads "P:5/12".
            text = "P:$p/$size"
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setEditor(editor : MarkEditor?) {
        this.editor = editor
        editor?.addOnSelectionChangeListener(object : MarkEditor.OnSelectionChangeListener {
            override fun onSelectionChange(selStart: Int, selEnd: Int) {
                updateCursorInfo()
            }
        })
        editor?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Edits that leave the selection start where it was, such as deleting forward, still
            // update the length this way.
            override fun afterTextChanged(s: Editable?) {
                updateCursorInfo()
            }
        })
    }
}
