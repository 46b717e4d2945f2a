package colors

import android.content.Context
import app.extensions.ResourceUtils
import app.background.blend

/* Colour helpers of the settings and list screens; the Float they take is an alpha (0..1). */

fun adjustColor(color: Int, alpha: Float): Int = blend(color, alpha)

fun Int.blendColor(alpha: Float): Int = blend(this, alpha)

fun Int.blendWith(alpha: Float): Int = blend(this, alpha)

fun Int.withAlpha(alpha: Float): Int = blend(this, alpha)

object ColorUtils {
    @JvmStatic
    fun blend(color: Int, alpha: Float): Int = app.background.blend(color, alpha)
}

object ThemeColors {
    @JvmStatic
    fun resolveAttrColor(context: Context, attr: Int): Int = ResourceUtils.getAttrColor(context, attr)
}
