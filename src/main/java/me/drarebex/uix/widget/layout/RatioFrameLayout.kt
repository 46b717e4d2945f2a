/*
 * Forces the height to the measured width times ratio, whatever height the parent offers. Setting
 * ratio requests a new layout.
 */
package me.drarebex.uix.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose height is its width times [ratio] (height / width). */
class RatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var ratio = 1f
        set(value) { field = value; requestLayout() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 300 and ratio 0.5 give an exact height of 150.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY))
    }
}
