/*
 * Lets Kotlin code attach item and child-view click handlers to an ItemBuilder with receiver
 * syntax. Each extension only forwards the builder, plus any view id and the block, to the
 * matching ListenerBindingsKt function.
 */
package adapter.dsl

import android.view.View
import androidx.annotation.IdRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The ListenerBindingsKt helpers as Kotlin callers import them. */

fun <IT, VH : BaseViewHolder> ItemBuilder<IT, VH>.onItemClick(block: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    ListenerBindingsKt.onItemClick(this, block)

/**
 * Unlike onItemClick, this block returns a Boolean, which is passed on to ListenerBindingsKt
 * unchanged.
 */
fun <IT, VH : BaseViewHolder> ItemBuilder<IT, VH>.onItemLongClick(block: (BaseQuickAdapter<*, *>, View, Int) -> Boolean) =
    ListenerBindingsKt.onItemLongClick(this, block)

fun <IT, VH : BaseViewHolder> ItemBuilder<IT, VH>.onItemChildClick(@IdRes viewId: Int, block: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
    ListenerBindingsKt.onItemChildClick(this, viewId, block)

fun <IT, VH : BaseViewHolder> ItemBuilder<IT, VH>.onItemChildLongClick(@IdRes viewId: Int, block: (BaseQuickAdapter<*, *>, View, Int) -> Boolean) =
    ListenerBindingsKt.onItemChildLongClick(this, viewId, block)
