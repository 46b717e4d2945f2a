package app.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.graphics.drawable.DrawableCompat

/** Resource, colour, dimension and toast helpers, as Kotlin callers write them. */

fun string(resId: Int): String = ResourceUtils.getString(resId)

fun getString(resId: Int, vararg args: Any?): String =
    if (args.isEmpty()) ResourceUtils.getString(resId) else ResourceUtils.getString(resId, *args)

fun Int.getString(): String = ResourceUtils.getString(this)

fun drawable(resId: Int): Drawable = ResourceUtils.getDrawable(resId)!!

fun getDrawable(resId: Int): Drawable = ResourceUtils.getDrawable(resId)!!

fun Context.getThemeColor(attr: Int): Int = ResourceUtils.getThemeColor(this, attr)

/** A tinted copy: the drawable is mutated first, so other users of the resource keep their colour. */
fun Drawable.tintDrawable(color: Int): Drawable {
    val wrapped = DrawableCompat.wrap(mutate())
    DrawableCompat.setTint(wrapped, color)
    return wrapped
}

fun Drawable.tintDrawable2(color: Int): Drawable = tintDrawable(color)

@JvmName("tintDrawable2Of")
fun tintDrawable2(drawable: Drawable, color: Int): Drawable = drawable.tintDrawable(color)

fun Int.adjustAlpha(factor: Float): Int = ColorKt.colorWithAlpha(this, factor, false)

fun Int.colorWithAlpha(factor: Float): Int = ColorKt.colorWithAlpha(this, factor, false)

/** The text drawn in color. */
fun CharSequence.colorText(color: Int): CharSequence {
    val span = SpannableString(this)
    span.setSpan(ForegroundColorSpan(color), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun dp(value: Float): Int = DimenUtils.dp(value)

fun dpToPx(value: Float): Int = DimenUtils.dpToPx(value)

val Float.dp: Int get() = DimenUtils.dp(this)

val Float.dpCompact: Int get() = DimenUtils.dp(this)

fun String?.showToast() = ToastHelper.showToast(this)

fun String?.toast() = ToastHelper.showToast(this)

fun showToast(resId: Int) = ToastHelper.showToast(resId)

@JvmName("showToastText")
fun showToast(message: String?) = ToastHelper.showToast(message)

/** The password as the account server takes it (see PasswordUtils). */
fun encrypt(password: String): String = PasswordUtils.encrypt(password)
