package me.drarebex.uix.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that casts a shadow around its content. */
class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        if (elevation == 0f) elevation = 4 * resources.displayMetrics.density
    }
}
