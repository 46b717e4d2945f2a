package drawables

import android.graphics.drawable.Drawable
import ui.BackgroundKt

/** A drawable filled with this colour, its corners rounded by [radius] pixels. */
fun Int.roundedBackground(radius: Float): Drawable = BackgroundKt.createRoundedBackground(this, radius)

fun Int.roundedBackground(radius: Int): Drawable = roundedBackground(radius.toFloat())
