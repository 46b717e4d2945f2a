/*
 * Shows the clear drawable at the end while the field is focused and holds text, and clears the
 * text on a tap there. Both text changes and focus changes recompute the icon. An optional regex
 * filter sits in filters alongside any others and is replaced, not stacked, on each setInputRegex
 * call.
 */
package me.drarebex.uix.widget.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input with a clear button at its end, shown while it holds text; [setInputRegex] limits what
 * can be typed to text matching a pattern.
 */
open class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var clearDrawable: Drawable? = null

    private var regexFilter: InputFilter? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearButton()
        })
    }

    fun setClearDrawable(drawable: Drawable?) {
        // Bounds are set to the intrinsic size because setCompoundDrawablesRelative draws with the
        // bounds a drawable already has.
        clearDrawable = drawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        updateClearButton()
    }

    /** Refuses typed text that would make the content stop matching [regex]. */
    /** Adds [filter] after the filters the field already has. */
    fun addFilter(filter: InputFilter) {
        filters = filters + filter
    }

    fun setInputRegex(regex: String?) {
        // Drops only the filter this method made before, so filters from XML or addFilter stay.
        val others = filters.filter { it !== regexFilter }.toTypedArray()
        if (regex.isNullOrEmpty()) {
            regexFilter = null
            filters = others
            return
        }
        val pattern = Regex(regex)
        // Builds the text the edit would produce: dest up to dstart, then the new source slice,
        // then dest from dend. Returning null accepts the edit and an empty string rejects it.
        // Example: with the pattern \d* and dest 12, typing a gives 12a, which is refused.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
            if (pattern.matches(result)) null else ""
        }
        regexFilter = filter
        filters = others + filter
    }

    protected open fun updateClearButton() {
        val show = isFocused && !text.isNullOrEmpty()
        val drawables = compoundDrawablesRelative
        // Keeps the start, top and bottom drawables and replaces only the end one.
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) clearDrawable else null, drawables[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearButton()
    }

    /** Whether [event] falls on the end icon [drawable]. */
    protected fun hitsEndIcon(event: MotionEvent, drawable: Drawable): Boolean {
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        // In RTL the end icon sits on the left, so the hit area is measured from the left edge.
        return if (rtl) event.x <= paddingEnd + drawable.bounds.width()
        else event.x >= width - paddingEnd - drawable.bounds.width()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val drawable = compoundDrawablesRelative[2]
        if (drawable != null && event.action == MotionEvent.ACTION_UP) {
            if (hitsEndIcon(event, drawable)) {
                text?.clear()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
