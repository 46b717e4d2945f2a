package utils

/** Colour mixing. */
object ColorHelper {

    /** The colour ratio of the way from color toward other (see ColorUtils.blendColors). */
    @JvmStatic
    fun mixColor(color: Int, other: Int, ratio: Float): Int = ColorUtils.blendColors(color, other, ratio)
}
