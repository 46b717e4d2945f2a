package adapter.factory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.xadapter.adapter.AdapterSetup

/** createAdapter as Java and Kotlin callers name it through an object. */
object AdapterFactory {
    @JvmStatic
    fun <T : Any, VH : BaseViewHolder> createAdapter(block: AdapterSetup<T, VH>.() -> Unit): BaseQuickAdapter<T, VH> =
        AdapterSetup<T, VH>().apply(block).build()
}
