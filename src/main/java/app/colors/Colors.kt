package app.colors

/* The dialog background colours: the Float is the alpha (0..1) the colour gets. */

fun Int.blendColor(alpha: Float): Int = app.background.blend(this, alpha)

infix fun Int.withAlpha(alpha: Float): Int = app.background.blend(this, alpha)

object ColorUtils {
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = app.background.blend(color, alpha)
}
