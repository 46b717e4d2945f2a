package me.drarebex.uix.widget.text

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

/** The text view a list uses for a count badge; the binder sets the number. */
class DotNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NormalTextView(context, attrs) {

    /** Shows [number] on a rounded badge of [color]. */
    fun setNumber(number: String, color: Int) {
        text = number
        background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = resources.displayMetrics.density * 10
        }
    }
}
