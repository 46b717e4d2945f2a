/*
 * Shows a grid of items in a dialog. The Builder collects the item layout, the column count, the
 * items and two callbacks; build passes them to the private constructor. When the view is created,
 * the items go into a quick adapter whose convert calls the bind callback. A RecyclerView with a
 * grid layout shows the adapter, and the adapter's click listener passes the clicked item on.
 */
package content

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.blur.MenuDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import widget.InputView

/**
 * A grid of [columnCount] columns as dialog content: each item is shown in the layout [layoutRes]
 * and filled by [onBind]; a click hands the dialog and the item to [onSelect].
 */
class SimpleList<T> private constructor(
    private val layoutRes: Int,
    private val columnCount: Int,
    private val items: List<T>,
    private val onBind: (BaseViewHolder, T) -> Unit,
    private val onSelect: (MenuDialog?, T) -> Unit,
) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Copied into a mutable list for the adapter, which leaves the caller's list untouched.
        val adapter = object : BaseQuickAdapter<T, BaseViewHolder>(layoutRes, items.toMutableList()) {
            override fun convert(helper: BaseViewHolder, item: T) = onBind(helper, item)
        }
        // The item is looked up by its position in the adapter, which holds only T values. The
        // dialog passed on may be null.
        adapter.setOnItemClickListener { a, _, position -> @Suppress("UNCHECKED_CAST") onSelect(menuDialog, a.getItem(position) as T) }
        return RecyclerView(context).apply {
            // A column count below 1 becomes 1, since GridLayoutManager rejects spans under 1. For
            // example, setColumnCount(0) shows a single column.
            layoutManager = GridLayoutManager(context, columnCount.coerceAtLeast(1))
            this.adapter = adapter
        }
    }

    class Builder<T> {
        private var layoutRes = 0
        /**
         * Stays at one column unless setColumnCount is called.
         */
        private var columnCount = 1
        private var items: List<T> = emptyList()
        private var onBind: (BaseViewHolder, T) -> Unit = { _, _ -> }
        private var onSelect: (MenuDialog?, T) -> Unit = { _, _ -> }
        fun setLayoutRes(layoutRes: Int) = apply { this.layoutRes = layoutRes }
        fun setColumnCount(count: Int) = apply { columnCount = count }
        fun setItems(items: List<T>) = apply { this.items = items }
        fun setOnBind(bind: (BaseViewHolder, T) -> Unit) = apply { onBind = bind }
        fun setOnSelect(select: (MenuDialog?, T) -> Unit) = apply { onSelect = select }
        fun build() = SimpleList(layoutRes, columnCount, items, onBind, onSelect)
    }
}
