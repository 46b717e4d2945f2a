package me.drarebex.uix.widget.bubble

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/** A rounded, shadowed bubble that holds a hint. */
class BubbleShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        val density = resources.displayMetrics.density
        if (background == null) {
            background = GradientDrawable().apply { cornerRadius = 8 * density; setColor(0xFFFFFFFF.toInt()) }
        }
        elevation = 4 * density
    }
}
