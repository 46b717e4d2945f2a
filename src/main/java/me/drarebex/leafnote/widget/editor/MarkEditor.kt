/*
 * An editor with a trailing-newline convention and fan-out of selection changes. setContent always
 * appends one "\n" to what it stores, and getContent strips one trailing "\n" when reading it
 * back. Selection changes from the view are forwarded to a listener list, and the same listener
 * can't be registered twice.
 */
package me.drarebex.leafnote.widget.editor

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import app.editor.ReplaceCallback

@Suppress("unused")
class MarkEditor : ReplaceCallback {

    /**
     * Selection change listeners.
     */
    private var listeners: MutableList<OnSelectionChangeListener>? = null

    /**
     * Constructor.
     */
    constructor(context: Context) : super(context) {
        initListeners()
    }

    /**
     * Constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initListeners()
    }

    /**
     * Constructor.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initListeners()
    }

    /**
     * Init listeners.
     */
    private fun initListeners() {
        // Until this runs in the constructor body, listeners is null, and the safe calls below
        // skip any callbacks that arrive earlier.
        listeners = ArrayList()
    }

    /**
     * Get the content
     */
    fun getContent(): String {
        // For example, "abc\n" gives "abc", while "abc\n\n" gives "abc\n" because only one newline
        // is removed. Empty text gives "".
        return if (TextUtils.isEmpty(text)) "" else text.toString().removeSuffix("\n")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Listeners are notified in the order they were added, with both selection ends.
        listeners?.forEach { it.onSelectionChange(selStart, selEnd) }
    }

    /**
     * Call this method to set content in editor.
     */
    @SuppressLint("SetTextI18n")
    fun setContent(content: CharSequence?) {
        val builder = SpannableStringBuilder()
        // A null content stores just "\n". Spans carried by a Spanned content are kept in the
        // builder.
        builder.append(content ?: "")
        builder.append("\n")
        setText(builder)
    }

    /**
     * remove the selection change listener.
     */
    fun removeOnSelectionChangeListener(listener: OnSelectionChangeListener) {
        listeners?.remove(listener)
    }

    /**
     * Add one selection change listener.
     */
    fun addOnSelectionChangeListener(listener: OnSelectionChangeListener) {
        // The check uses equals, so adding an already registered listener does nothing.
        if (listeners?.contains(listener) == false) {
            listeners?.add(listener)
        }
    }

    /**
     * Interface to listen selection changes.
     */
    interface OnSelectionChangeListener {
        fun onSelectionChange(selStart: Int, selEnd: Int)
    }
}
