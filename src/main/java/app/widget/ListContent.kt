/*
 * Builds one vertical LinearLayout holding one TextView per item, in list order. All rows are kept
 * in a shared list, so a click can clear the selection of every other row before the callback
 * runs. The Builder collects the same values and passes them to the constructor.
 */
package app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.blur.MenuDialog
import widget.InputView

/**
 * A list of [MenuDialog.Item] rows as dialog content: a click hands the dialog and the item to
 * the callback, which decides whether the dialog closes. With [selectable] the clicked row stays
 * marked as selected.
 */
class ListContent(
    val items: List<MenuDialog.Item>,
    val selectable: Boolean = true,
    private val onItemClick: (MenuDialog?, MenuDialog.Item) -> Unit,
) : InputView() {
    /**
     * Colour for every row, read only when onCreateView runs; set it before the view is created.
     */
    internal var textColor: Int? = null
    internal var textStyle: Any? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Converts dp to px for this display, truncating toward zero: 12dp at density 2.75 is 33
        // px.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Filled as the rows are made. Each click listener reads this list, so by the time any row
        // is clicked it holds every row.
        val rows = mutableListOf<View>()
        items.forEach { item ->
            val row = TextView(context).apply {
                text = item.label
                textColor?.let { setTextColor(it) }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(0, dp(12f), 0, dp(12f))
                (item.icon as? Drawable)?.let {
                    setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                    compoundDrawablePadding = dp(12f)
                }
                // A disabled row keeps its click listener, but Android does not run the listener
                // for a disabled view.
                isEnabled = item.enabled
                setOnClickListener { v ->
                    if (selectable) rows.forEach { it.isSelected = it === v }
                    // The item passed on is the one this row was built from.
                    onItemClick(menuDialog, item)
                }
            }
            rows += row
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return list
    }

    /** Fills a [ListContent] step by step, as the dialog helpers do. */
    class Builder {
        private var items: List<MenuDialog.Item> = emptyList()
        private var selectable = true
        private var textStyle: Any? = null
        /**
         * The default callback does nothing, so a click on a ListContent built without one has no
         * effect.
         */
        private var onItemClick: (MenuDialog?, MenuDialog.Item) -> Unit = { _, _ -> }
        fun setItems(items: List<MenuDialog.Item>) = apply { this.items = items }
        fun setSelectable(selectable: Boolean) = apply { this.selectable = selectable }
        fun setTextStyle(style: Any?) = apply { textStyle = style }
        fun setOnItemClick(callback: (MenuDialog?, MenuDialog.Item) -> Unit) = apply { onItemClick = callback }
        fun build() = ListContent(items, selectable, onItemClick).also { it.textStyle = textStyle }
    }
}
