package display

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object DrawableUtils {
    /** A shape filled with [color], its corners rounded by [radius] pixels. */
    @JvmStatic
    fun getDrawable(color: Int, radius: Float): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
}
