package app.adapter

import android.graphics.drawable.Drawable
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder

/** The BaseViewHolderKt helpers as Kotlin callers write them on a holder. */

fun BaseViewHolder.setViewVisible(@IdRes viewId: Int, gone: Boolean) = BaseViewHolderKt.setViewVisible(this, viewId, gone)

/** true sets the view GONE, false VISIBLE, as setViewVisible does. */
fun BaseViewHolder.setViewGone(@IdRes viewId: Int, gone: Boolean) = BaseViewHolderKt.setViewVisible(this, viewId, gone)

fun BaseViewHolder.setViewBackground(@IdRes viewId: Int, background: Drawable?) = BaseViewHolderKt.setViewBackground(this, viewId, background)

fun BaseViewHolder.setViewVisibility(@IdRes viewId: Int, visibility: Int) = BaseViewHolderKt.setViewVisibility(this, viewId, visibility)
