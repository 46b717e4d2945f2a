@file:JvmName("BackgroundKt")

package graphics

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/* Row backgrounds of the drawer and account screens. */

/** A plain background of [color] with alpha [alpha] (0..1). */
fun withAlpha(color: Int, alpha: Float): Drawable = ColorDrawable(app.background.blend(color, alpha))

/** A rectangle of [color] with [radius] px corners. */
fun createRoundBackground(color: Int, radius: Int): Drawable = drawable.BackgroundKt.roundedBackground(color, radius.toFloat())
