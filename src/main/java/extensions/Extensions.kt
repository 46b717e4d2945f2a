package extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import app.extensions.ColorKt
import app.extensions.DimenUtils
import app.extensions.KeyHelper
import app.extensions.ResourceUtils
import app.extensions.StringExtKt
import app.extensions.StringUtils
import app.extensions.TextStyleKt
import app.extensions.ToastHelper
import app.extensions.tintDrawable as tinted
import app.extensions.onClick as debouncedClick

/** View, resource, colour, toast and hash helpers, as Kotlin callers write them. */

// Views

fun View.show() {
    visibility = View.VISIBLE
}

@JvmName("showView")
fun show(view: View) = view.show()

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleWhen(condition: Boolean) = setVisible(condition)

fun View.setAlphaCompat(alpha: Float) {
    this.alpha = alpha.coerceIn(0f, 1f)
}

fun View.setMarginLeft(margin: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.leftMargin = margin
    layoutParams = lp
}

fun setMarginTop(view: View, margin: Int) {
    val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.topMargin = margin
    view.layoutParams = lp
}

fun View.onClick(action: (View) -> Unit) = debouncedClick(action)

fun View.setOnClick(action: (View) -> Unit) = debouncedClick(action)

/** Shows the icons of a menu's items, which overflow menus hide by default. */
fun forceShowIcons(menu: Menu, show: Boolean) {
    if (menu is MenuBuilder) menu.setOptionalIconsVisible(show)
}

// Resources

fun getString(resId: Int): String = ResourceUtils.getString(resId)

fun stringOf(resId: Int): String = ResourceUtils.getString(resId)

fun resolveString(resId: Int): String = ResourceUtils.getString(resId)

fun formatString(resId: Int, vararg args: Any?): String = ResourceUtils.formatString(resId, *args)

fun formatStringOf(resId: Int, vararg args: Any?): String = ResourceUtils.formatString(resId, *args)

fun getDimension(resId: Int): Float = ResourceUtils.getDimension(resId)

fun getAttrColor(context: Context, attr: Int): Int = ResourceUtils.getAttrColor(context, attr)

fun String.fromHtml(): Spanned = StringExtKt.toSpannedHtml(this)

fun dp(value: Float): Int = DimenUtils.dp(value)

fun dp2px(value: Float): Int = DimenUtils.dp2px(value)

fun dpToPx(value: Float): Int = DimenUtils.dpToPx(value)

// Drawables and bitmaps

fun tintDrawable(drawable: Drawable, color: Int): Drawable = drawable.tinted(color)

fun Drawable.tintDrawable2(color: Int): Drawable = tinted(color)

@JvmName("tintDrawable2Of")
fun tintDrawable2(drawable: Drawable, color: Int): Drawable = drawable.tinted(color)

/** The drawable drawn on a bitmap of its intrinsic size (1 x 1 where it has none). */
fun Drawable.drawable2Bitmap2(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val old = copyBounds()
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    bounds = old
    return bitmap
}

@JvmName("drawable2Bitmap2Of")
fun drawable2Bitmap2(drawable: Drawable): Bitmap = drawable.drawable2Bitmap2()

fun clip2(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap =
    Bitmap.createBitmap(bitmap, x, y, width, height)

// Colours

fun adjustAlpha(color: Int, factor: Float): Int = ColorKt.colorWithAlpha(color, factor, false)

fun Int.withAlpha(factor: Float): Int = ColorKt.colorWithAlpha(this, factor, false)

fun Int.fadeColor(factor: Float): Int = ColorKt.colorWithAlpha(this, factor, false)

/** The colour with its red, green and blue scaled by factor (below 1 darker), alpha kept. */
fun Int.adjustBrightness(factor: Float): Int {
    fun scale(c: Int) = (c * factor).toInt().coerceIn(0, 255)
    return Color.argb(Color.alpha(this), scale(Color.red(this)), scale(Color.green(this)), scale(Color.blue(this)))
}

/** The colour, or fallback where it is unset (0). */
fun colorOrDefault(color: Int, fallback: Int): Int = if (color != 0) color else fallback

fun Int.resolveColor(fallback: Int): Int = colorOrDefault(this, fallback)

/** The colour at [alpha]. */
fun Int.resolveColor(alpha: Float): Int = ColorKt.colorWithAlpha(this, alpha, false)

fun colorize(text: CharSequence?, color: Int): CharSequence = TextStyleKt.styled(text, color)

// Text

/** The text cut to [start, end), both ends clamped into it. */
fun String.limitLength(start: Int, end: Int): String = StringUtils.substring(this, start, end)

fun String.toIntSafely(): Int? = trim().toIntOrNull()

// Keys and hashes

fun cacheKey(text: String): String = KeyHelper.encode(text)

fun matches(encoded: String, stored: String?): Boolean = KeyHelper.matches(encoded, stored)

fun hashOf(text: String): String = KeyHelper.encode(text)

/** Whether this hash is the hash of the plain text. */
fun String.hashEquals(plain: String?): Boolean = plain != null && this == hashOf(plain)

// Toasts

fun showToast(resId: Int) = ToastHelper.showToast(resId)

@JvmName("showToastText")
fun showToast(message: String?) = ToastHelper.showToast(message)

fun showToastRes(resId: Int) = ToastHelper.showToast(resId)

fun showMessageToast(resId: Int) = ToastHelper.showToast(resId)

@JvmName("showMessageToastText")
fun showMessageToast(message: String?) = ToastHelper.showToast(message)

fun safeToast(resId: Int) = ToastHelper.showToast(resId)

fun toast(resId: Int) = ToastHelper.showToast(resId)

@JvmName("toastText")
fun toast(message: String?) = ToastHelper.showToast(message)

fun View.goneIf(condition: Boolean) = setVisible(!condition)

/** A new fragment tag for a dialog. */
fun uniqueTag(): String = app.extensions.TagUtils.generateTag()

/** The colour darkened by factor (0.1 takes a tenth off each of red, green and blue). */
fun darken(color: Int, factor: Float): Int = color.adjustBrightness(1f - factor)
