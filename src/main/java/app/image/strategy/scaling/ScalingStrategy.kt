package app.image.strategy.scaling

import android.graphics.Point

/** Works out the output size of an image that must fit a box. */
class ScalingStrategy {

    /**
     * The size of a [width] x [height] image brought within [maxWidth] x [maxHeight]: with
     * [keepAspect] both sides shrink by the same ratio, else each side is capped on its own.
     * Images already within the box keep their size.
     */
    fun scale(width: Int, height: Int, maxWidth: Float, maxHeight: Float, keepAspect: Boolean): Point {
        if (width <= 0 || height <= 0) return Point(width, height)
        if (!keepAspect) {
            return Point(minOf(width.toFloat(), maxWidth).toInt(), minOf(height.toFloat(), maxHeight).toInt())
        }
        val ratio = minOf(1f, maxWidth / width, maxHeight / height)
        return Point(maxOf(1, (width * ratio).toInt()), maxOf(1, (height * ratio).toInt()))
    }
}
