package app.background

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.extensions.ColorKt

/*
 * Dialog and panel backgrounds. The Float argument the dialogs pass (MenuDialog.Alpha and its
 * other names) is the alpha the theme's background colour gets; radii and widths are pixels.
 */

/** [color] with alpha [alpha] (0..1). */
fun blend(color: Int, alpha: Float): Int = ColorKt.colorWithAlpha(color, alpha, false)

fun blendBackground(color: Int, alpha: Float): Int = blend(color, alpha)

fun withOverlay(color: Int, alpha: Float): Int = blend(color, alpha)

fun Int.lightenColor(alpha: Float): Int = blend(this, alpha)

fun Int.tintBackground(alpha: Float): Int = blend(this, alpha)

/** The background colour with the dialog alpha. */
fun roundedBackground(color: Int, alpha: Float): Int = blend(color, alpha)

/** A rectangle of [color] with [radius] px corners. */
fun roundedBackground(color: Int, radius: Int): Drawable = createBackgroundDrawable(color, radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())

/** A rectangle of this colour with its own radius (px, whole or not) on each corner. */
fun Int.createCornerBackground(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number): Drawable =
    createBackgroundDrawable(this, topLeft.toFloat(), topRight.toFloat(), bottomLeft.toFloat(), bottomRight.toFloat())

/** A rectangle of [color] with a radius per corner, outlined [strokeSize] px wide in [strokeColor] when [strokeSize] > 0. */
fun createBackgroundDrawable(
    color: Int,
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomLeft: Float = 0f,
    bottomRight: Float = 0f,
    strokeSize: Float = 0f,
    strokeColor: Int = 0,
): GradientDrawable = GradientDrawable().apply {
    shape = GradientDrawable.RECTANGLE
    setColor(color)
    cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    if (strokeSize > 0f) setStroke(Math.round(strokeSize), strokeColor)
}

/** A rectangle of this colour with [radius] px corners. */
fun Int.createBackground(radius: Int): Drawable = roundedBackground(this, radius)
