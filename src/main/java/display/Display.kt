package display

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.TypedValue
import me.drarebex.utils.UtilsApp

/* Sizes and drawables for views: dp and sp convert to whole px with the app's display metrics. */

fun dp(value: Float): Int = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, UtilsApp.getApp().resources.displayMetrics))

fun sp(value: Float): Int = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, UtilsApp.getApp().resources.displayMetrics))

/** The drawable resource [resId] decoded as a bitmap. */
fun loadBitmap(resId: Int): Bitmap = BitmapFactory.decodeResource(UtilsApp.getApp().resources, resId)

/** A rectangle of [color] with [radius] px corners. */
fun roundedBackground(color: Int, radius: Float): Drawable = drawable.BackgroundKt.roundedBackground(color, radius)

object DrawableUtils {
    /** A rectangle of [color] with [radius] px corners. */
    @JvmStatic
    fun getDrawable(color: Int, radius: Float): Drawable = roundedBackground(color, radius)

    @JvmStatic
    fun tint(drawable: Drawable, color: Int): Drawable = image.BackgroundKt.tint(drawable, color)
}
