/*
 * Builds a multi-type BaseQuickAdapter from a DSL: withType records an item class, its layout and
 * an ItemBuilder, and SetupAdapter keys each builder by its class's hashCode. That hash is also
 * the row's view type, so holder creation, binding and click routing all find the builder by it.
 */
package me.drarebex.xadapter.adapter

import adapter.dsl.ItemBuilder
import adapter.dsl.ItemDefinition
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * What a createAdapter block fills: each item class with its row layout and the ItemBuilder
 * (binder, clicks) that its block sets up.
 */
class AdapterSetup<T : Any, VH : BaseViewHolder> {

    internal val definitions = mutableListOf<ItemDefinition<out T, VH>>()

    fun <E : T> withType(itemClass: Class<E>, @LayoutRes layoutRes: Int, block: ItemBuilder<E, VH>.() -> Unit) {
        val builder = ItemBuilder<E, VH>()
        builder.block()
        definitions.add(ItemDefinition(itemClass, layoutRes, builder))
    }

    fun <E : T> addType(itemClass: Class<E>, @LayoutRes layoutRes: Int, block: ItemBuilder<E, VH>.() -> Unit) =
        withType(itemClass, layoutRes, block)

    inline fun <reified E : T> withType(@LayoutRes layoutRes: Int, noinline block: ItemBuilder<E, VH>.() -> Unit) =
        withType(E::class.java, layoutRes, block)

    /**
     * SetupAdapter reads the list once in its init, so withType calls after build do not reach
     * that adapter.
     */
    fun build(): BaseQuickAdapter<T, VH> = SetupAdapter(definitions)
}

/** Builds an adapter of BaseViewHolder rows whose item types the block registers. */
fun <T : Any> createAdapter(block: AdapterSetup<T, BaseViewHolder>.() -> Unit): BaseQuickAdapter<T, BaseViewHolder> =
    AdapterSetup<T, BaseViewHolder>().apply(block).build()

/**
 * The adapter an AdapterSetup builds: a row's layout comes from its item's class, its binding and
 * its clicks from that class's ItemBuilder.
 */
internal class SetupAdapter<T : Any, VH : BaseViewHolder>(definitions: List<ItemDefinition<out T, VH>>) :
    BaseMultiTypeQuickAdapter<T, VH>(null) {

    private val classes = definitions.map { it.itemClass }
    private val builders = HashMap<Int, ItemBuilder<*, VH>>()

    init {
        for (definition in definitions) {
            addItemTypeByClass(definition.itemClass, definition.layoutRes)
            // A class registered twice keeps the later builder.
            builders[definition.itemClass.hashCode()] = definition.setup
        }
        setOnItemClickListener { adapter, view, position ->
            builderAt(position)?.itemClickListener?.onItemClick(adapter, view, position)
        }
        // False with no builder or listener, so the long press is not consumed.
        setOnItemLongClickListener { adapter, view, position ->
            builderAt(position)?.itemLongClickListener?.onItemLongClick(adapter, view, position) ?: false
        }
        setOnItemChildClickListener { adapter, view, position ->
            builderAt(position)?.childClickListeners?.get(view.id)?.onItemChildClick(adapter, view, position)
        }
    }

    /** An item of a subclass (or implementation) of a registered class takes that class's type. */
    override fun getDefItemViewType(positionInData: Int): Int {
        // A null item gets DEFAULT_VIEW_TYPE and so no builder.
        val item = mData[positionInData] ?: return DEFAULT_VIEW_TYPE
        val type = item.javaClass.hashCode()
        if (builders.containsKey(type)) return type
        // Else the first registered class, in registration order, that the item is an instance of:
        // with only Animal registered, a Dog item gets Animal's hash; with no match, the item's
        // own hash, which has no builder.
        return classes.firstOrNull { it.isInstance(item) }?.hashCode() ?: type
    }

    // Positions outside mData give null, so those clicks do nothing.
    private fun builderAt(position: Int): ItemBuilder<*, VH>? =
        if (position in 0 until mData.size) builders[getDefItemViewType(position)] else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = super.onCreateViewHolder(parent, viewType)
        val builder = builders[viewType] ?: return holder
        // Child click ids are registered once per holder, not on every bind.
        builder.childClickListeners.keys.forEach { holder.addOnClickListener(it) }
        builder.childLongClickListeners.forEach { (id, listener) ->
            holder.getView<View>(id)?.setOnLongClickListener { view ->
                val position = holder.adapterPosition
                // A holder with NO_POSITION is not consumed; subtracting the header count gives
                // the data position, e.g. adapter position 3 with one header is item 2.
                position != RecyclerView.NO_POSITION && listener.onItemChildLongClick(this, view, position - headerLayoutCount)
            }
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(helper: VH, item: T) {
        // A view type without a builder leaves the row as inflated.
        val builder = builders[helper.itemViewType] as ItemBuilder<T, VH>? ?: return
        builder.itemBinder?.bind(helper, item)
        builder.holderBinder?.bind(helper)
    }
}
