package content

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
 * Rows of [Item]s as dialog content, with their icons when [Builder.setShowIcon] is on; a click
 * hands the dialog and the item to the callback, which decides whether the dialog closes.
 */
class SelectableList private constructor(
    private val items: List<Item>,
    private val showIcon: Boolean,
    private val onItemSelected: (MenuDialog?, Item) -> Unit,
) : InputView() {

    /** A row: the id the caller switches on, its title and an optional icon. */
    data class Item(val id: Int, val title: CharSequence, val icon: Drawable? = null)

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = item.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(0, dp(12f), 0, dp(12f))
                if (showIcon && item.icon != null) {
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                    compoundDrawablePadding = dp(12f)
                }
                setOnClickListener { onItemSelected(menuDialog, item) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return list
    }

    class Builder {
        private var items: List<Item> = emptyList()
        private var showIcon = true
        private var onItemSelected: (MenuDialog?, Item) -> Unit = { _, _ -> }
        fun setItems(items: List<Item>) = apply { this.items = items }
        fun setShowIcon(show: Boolean) = apply { showIcon = show }
        fun setOnItemSelected(callback: (MenuDialog?, Item) -> Unit) = apply { onItemSelected = callback }
        fun build() = SelectableList(items, showIcon, onItemSelected)
    }
}
