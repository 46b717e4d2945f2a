package adapters

import adapter.factory.AdapterFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.xadapter.adapter.AdapterSetup

/** Builds an adapter whose item types (layout, binder, clicks) the block registers. */
fun <T : Any, VH : BaseViewHolder> createAdapter(block: AdapterSetup<T, VH>.() -> Unit): BaseQuickAdapter<T, VH> =
    AdapterFactory.createAdapter(block)
