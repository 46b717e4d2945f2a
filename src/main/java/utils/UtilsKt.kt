/*
 * These top-level functions compile into the class UtilsKt for Java callers. Each one wraps
 * ResourceUtils, ToastHelper, DimenUtils or a View setter.
 */
@file:JvmName("UtilsKt")

package utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper

/** Resource, view-size and toast helpers, as Kotlin callers write them. */

fun drawableOf(resId: Int): Drawable = ResourceUtils.getDrawable(resId)!!

fun colorOf(resId: Int): Int = ResourceUtils.getColor(resId)

/** The colour the context's theme gives attr. */
fun Context.attrColor(attr: Int): Int = ResourceUtils.getAttrColor(this, attr)

fun toastRes(resId: Int) = ToastHelper.showToast(resId)

fun showErrorToast(message: String?) = ToastHelper.showErrorToast(message)

fun View.setLayoutHeight(height: Int) {
    val lp = layoutParams ?: return
    lp.height = height
    // Assigning layoutParams back is what makes the view lay itself out again. A view with no
    // layout params is left unchanged.
    layoutParams = lp
}

/**
 * Each padding setter keeps the other three sides at the view's current padding.
 */
fun setPaddingLeft(view: View, left: Int) = view.setPadding(left, view.paddingTop, view.paddingRight, view.paddingBottom)

fun setPaddingTop(view: View, top: Int) = view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)

fun setPaddingRight(view: View, right: Int) = view.setPadding(view.paddingLeft, view.paddingTop, right, view.paddingBottom)

fun setPaddingBottom(view: View, bottom: Int) = view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)

/** A rectangle of one colour with each corner rounded by its own radius in dp. */
fun createRoundedDrawable(
    color: Int,
    leftTopDp: Number = 0f,
    rightTopDp: Number = 0f,
    leftBottomDp: Number = 0f,
    rightBottomDp: Number = 0f
): Drawable {
    // The Number parameters take Int or Float dp: 8 becomes 8f and is then turned into pixels.
    val lt = DimenUtils.dpToPxFloat(leftTopDp.toFloat())
    val rt = DimenUtils.dpToPxFloat(rightTopDp.toFloat())
    val rb = DimenUtils.dpToPxFloat(rightBottomDp.toFloat())
    val lb = DimenUtils.dpToPxFloat(leftBottomDp.toFloat())
    return GradientDrawable().apply {
        setColor(color)
        // cornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // so rb comes before lb. Equal x and y give circular corners.
        cornerRadii = floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
    }
}
