package app.adapter

import android.graphics.drawable.Drawable
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseViewHolder

/** The BaseViewHolderKt helpers as Kotlin callers call them with the holder first. */

fun setViewVisible(holder: BaseViewHolder, @IdRes viewId: Int, gone: Boolean) = BaseViewHolderKt.setViewVisible(holder, viewId, gone)

fun setViewBackground(holder: BaseViewHolder, @IdRes viewId: Int, background: Drawable?) = BaseViewHolderKt.setViewBackground(holder, viewId, background)

fun setTextSize(holder: BaseViewHolder, @IdRes viewId: Int, spSize: Float) = BaseViewHolderKt.setTextSize(holder, viewId, spSize)
