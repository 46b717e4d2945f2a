@file:JvmName("BackgroundKt")

package shapes

import android.graphics.drawable.Drawable

/** A rectangle of [color] with [radius] px corners. */
fun roundedBackground(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)
