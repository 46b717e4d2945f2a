package colors

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import app.background.blend

/* Colour helpers of the settings and list screens; the Float they take is an alpha (0..1). */

fun adjustColor(color: Int, alpha: Float): Int = blend(color, alpha)

fun Int.blendColor(alpha: Float): Int = blend(this, alpha)

fun Int.blendWith(alpha: Float): Int = blend(this, alpha)

fun Int.withAlpha(alpha: Float): Int = blend(this, alpha)

/** The colour the theme attribute [attr] holds in [context]'s theme, or 0 when it has none. */
fun resolveColor(context: Context, attr: Int): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(attr, value, true)) {
        if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    } else 0
}

fun tintDrawable(drawable: Drawable, color: Int): Drawable = image.BackgroundKt.tint(drawable, color)

object ColorUtils {
    @JvmStatic
    fun blend(color: Int, alpha: Float): Int = app.background.blend(color, alpha)
}

object ThemeColors {
    @JvmStatic
    fun resolveAttrColor(context: Context, attr: Int): Int = resolveColor(context, attr)
}
