/*
 * Fades the content's left and right edges over 24 dp, each edge only while the first child can
 * still scroll toward that side.
 */
package me.drarebex.uix.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose content fades out at its left and right edges. */
class AlphaGradientLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength((24 * resources.displayMetrics.density).toInt())
        // Without this, the frame skips its own draw pass, which is where fading edges are
        // painted.
        setWillNotDraw(false)
    }

    override fun getLeftFadingEdgeStrength() = if (getChildAt(0)?.canScrollHorizontally(-1) == true) 1f else 0f
    override fun getRightFadingEdgeStrength() = if (getChildAt(0)?.canScrollHorizontally(1) == true) 1f else 0f
}
