@file:JvmName("BackgroundKt")

package app.ui

import android.graphics.drawable.Drawable

/* Rounded one-colour backgrounds of the dialog panels (see drawable.BackgroundKt); radii in px. */

fun backgroundWithCorner(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)

fun createRoundedDrawable(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)

fun roundRectDrawable(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)
