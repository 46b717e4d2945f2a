/*
 * Builds a vertical panel: a 36×4 dp rounded handle above a centred, bold 16 sp title, the handle
 * tinted from the title's final colour, so the title is made and styled first.
 */
package title

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView

/** The title of a bottom-sheet dialog: a drag handle above a bold title, the given style applied over it. */
class DraggableTitle private constructor(private val title: CharSequence, private val style: TextStyleBean?) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Converts dp to whole pixels for this context's density, e.g. 12 dp at density 3.0 is 36
        // px.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        val text = TextView(context).apply {
            this.text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(0, dp(8f), 0, dp(12f))
            // Applied last, so whatever the style sets replaces the defaults above.
            style?.applyTo(this)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(View(context).apply {
                // Masks the text colour to a faint handle: an opaque colour keeps its RGB at alpha
                // 0x40.
                background = GradientDrawable().apply { setColor(text.currentTextColor and 0x40FFFFFF); cornerRadius = dp(2f).toFloat() }
            }, LinearLayout.LayoutParams(dp(36f), dp(4f)).apply { gravity = Gravity.CENTER_HORIZONTAL })
            addView(text, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    class Builder {
        private var title: CharSequence = ""
        private var style: TextStyleBean? = null
        fun setTitle(title: CharSequence) = apply { this.title = title }
        fun setStyle(style: TextStyleBean) = apply { this.style = style }
        /**
         * Without setTitle the title is empty; without setStyle no style is applied.
         */
        fun build() = DraggableTitle(title, style)
    }
}
