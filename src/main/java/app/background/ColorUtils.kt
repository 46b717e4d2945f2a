package app.background

/** Colour mixing for backgrounds. */
object ColorUtils {
    /** [from] moved [ratio] of the way to [to], channel by channel (see utils.ColorUtils). */
    @JvmStatic
    fun blendColor(from: Int, to: Int, ratio: Float): Int = utils.ColorUtils.blendColors(from, to, ratio)
}
