@file:JvmName("BackgroundKt")

package background

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/* Backgrounds of the premium and settings rows; radii and widths in px. */

/** A rectangle of [color] with [radius] px corners. */
fun roundedBackground(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)

fun solidBackground(color: Int, radius: Float): Drawable = roundedBackground(color, radius)

/** A rectangle of [color] with a radius per corner. */
fun cornerBackground(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
    drawable.BackgroundKt.roundedRect(color, topLeft, topRight, bottomRight, bottomLeft)

fun createBackground(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
    cornerBackground(color, topLeft, topRight, bottomRight, bottomLeft)

/** Filled with [color], [radius] px corners, outlined [strokeWidth] px wide in [strokeColor]. */
fun strokeBackground(color: Int, radius: Float, strokeWidth: Float, strokeColor: Int): Drawable =
    drawable.BackgroundKt.createBackground(color, radius, strokeWidth, strokeColor)

/** The background colour with the dialog alpha (0..1). */
fun colorOrDefault(color: Int, alpha: Float): Int = app.background.blend(color, alpha)
