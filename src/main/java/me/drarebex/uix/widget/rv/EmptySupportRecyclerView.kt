package me.drarebex.uix.widget.rv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import drag.ItemDragHelper

/**
 * A RecyclerView that shows its empty view instead of itself while the adapter holds no more
 * than the given number of fixed items (headers).
 */
open class EmptySupportRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var emptyView: View? = null
    private var fixedItems = 0

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    private var itemTouchHelper: ItemTouchHelper? = null

    /** Attaches an ItemTouchHelper of [callback] to this list. */
    fun addItemTouchHelper(callback: ItemTouchHelper.Callback) {
        itemTouchHelper = ItemTouchHelper(callback).also { it.attachToRecyclerView(this) }
    }

    /** Lets [helper] start drags through the ItemTouchHelper attached by [addItemTouchHelper]. */
    fun addDragHelper(helper: ItemDragHelper) {
        helper.touchHelper = itemTouchHelper
    }

    fun addTouchListener(listener: OnItemTouchListener) = addOnItemTouchListener(listener)

    @JvmOverloads
    fun setEmptyView(view: View?, fixedItems: Int = 0) {
        emptyView = view
        this.fixedItems = fixedItems
        updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        val view = emptyView ?: return
        val adapter = adapter ?: return
        val empty = adapter.itemCount <= fixedItems
        view.visibility = if (empty) VISIBLE else GONE
        visibility = if (empty && fixedItems == 0) GONE else VISIBLE
    }
}
