/*
 * Shows a list in a dialog, drawn by the caller's adapter inside a frame. With an empty view set,
 * the frame shows either the list or the empty view, based on the adapter's item count. The choice
 * is made once when the view is created and again whenever the adapter reports changes, inserts or
 * removals.
 */
package content

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import widget.InputView

/** A list as dialog content, shown by the caller's adapter; the empty view stands in while the adapter has no rows. */
class SimpleRecycler private constructor(
    private val adapter: RecyclerView.Adapter<*>?,
    private val emptyView: View?,
) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SimpleRecycler.adapter
        }
        val box = FrameLayout(context)
        box.addView(list)
        // With no empty view set, only the list is added and it stays visible.
        emptyView?.let { empty ->
            (empty.parent as? ViewGroup)?.removeView(empty)
            box.addView(empty)
            // A missing adapter counts as empty, so only the empty view shows.
            val update = {
                val isEmpty = (adapter?.itemCount ?: 0) == 0
                empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
                list.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
            // Only these three notifications trigger update. Other adapter notifications leave the
            // current view as it is.
            adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = update()
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
            })
            // Sets the starting state from the adapter's current count.
            update()
        }
        return box
    }

    class Builder {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var emptyView: View? = null
        fun setAdapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }
        fun setEmptyView(view: View) = apply { emptyView = view }
        fun build() = SimpleRecycler(adapter, emptyView)
    }
}
