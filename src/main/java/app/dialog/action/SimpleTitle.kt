/*
 * Builds a centred 16sp text view for a dialog title. The Builder collects the text and style and
 * passes the style in after construction. onCreateView then applies that style last.
 */
package app.dialog.action

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView

/** A plain dialog title; a [TextStyleBean] given as its style is applied over the defaults. */
class SimpleTitle(val text: CharSequence) : InputView() {
    /**
     * Set only by the Builder, after construction; anything other than a TextStyleBean is ignored
     * when the view is built.
     */
    internal var style: Any? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View = TextView(context).apply {
        text = this@SimpleTitle.text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER
        (style as? TextStyleBean)?.applyTo(this)
    }

    class Builder {
        /**
         * Starts empty, so build without setText gives a blank title.
         */
        private var text: CharSequence = ""
        private var style: Any? = null
        fun setText(text: CharSequence) = apply { this.text = text }
        fun setTitle(text: CharSequence) = setText(text)
        fun setStyle(style: Any?) = apply { this.style = style }
        fun build() = SimpleTitle(text).also { it.style = style }
    }
}
