/*
 * Shows the caller's adapter in a RecyclerView with a vertical LinearLayoutManager. The Builder
 * collects the adapter and the spacing, and build passes both values into the content.
 */
package app.dialogcontent

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import widget.InputView

/** A vertical list of setting rows as dialog content, shown by the caller's adapter with [spacing] px between rows. */
class SettingList private constructor(
    private val adapter: BaseQuickAdapter<*, *>?,
    private val spacing: Int,
) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        // The decoration is added only for a positive spacing. It offsets the top of every row
        // except the first, so gaps fall only between rows: three rows with spacing 10 give 20 px
        // in total.
        if (spacing > 0) addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
            }
        })
        // The label reaches the content's adapter, because inside apply the bare name would mean
        // the RecyclerView's own property. A null adapter leaves the list empty.
        adapter = this@SettingList.adapter
    }

    class Builder {
        private var adapter: BaseQuickAdapter<*, *>? = null
        private var spacing: Int = 0

        fun setAdapter(adapter: BaseQuickAdapter<*, *>) = apply { this.adapter = adapter }
        fun setSpacing(px: Int) = apply { spacing = px }
        fun build() = SettingList(adapter, spacing)
    }
}
