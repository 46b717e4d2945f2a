package me.drarebex.uix.widget.pager

import android.content.Context
import android.util.AttributeSet

/** A pager that shows the edges of its neighbouring pages beside the current one. */
class MultiViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HackyViewPager(context, attrs) {
    init {
        clipToPadding = false
        val side = (32 * resources.displayMetrics.density).toInt()
        if (paddingLeft == 0 && paddingRight == 0) setPadding(side, paddingTop, side, paddingBottom)
        pageMargin = side / 4
    }
}
