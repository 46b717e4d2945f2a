@file:JvmName("BackgroundKt")

package app.drawing

import android.graphics.drawable.Drawable

/** The dialog background colour: [color] with alpha [alpha] (0..1). */
fun blendColor(color: Int, alpha: Float): Int = app.background.blend(color, alpha)

/** A rectangle of [color] with a radius in px per corner. */
fun createCornerDrawable(color: Int, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Drawable =
    app.background.createBackgroundDrawable(color, topLeft, topRight, bottomLeft, bottomRight)
