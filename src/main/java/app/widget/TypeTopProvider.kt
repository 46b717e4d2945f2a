/*
 * Shows the message in one TextView. Gravity and text colour are set first, then a TextStyleBean
 * style, if present, is applied last, so its settings take precedence.
 */
package app.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView

/** A message as dialog content; a [TextStyleBean] given as its style is applied over the defaults. */
class TypeTopProvider(val message: CharSequence, val gravity: Int, val textColor: Int?) : InputView() {
    /**
     * Any value that is not a TextStyleBean is ignored when the view is built.
     */
    internal var messageStyle: Any? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View = TextView(context).apply {
        text = message
        this.gravity = this@TypeTopProvider.gravity
        textColor?.let { setTextColor(it) }
        (messageStyle as? TextStyleBean)?.applyTo(this)
    }

    class Builder {
        private var message: CharSequence = ""
        private var style: Any? = null
        fun setMessage(message: CharSequence) = apply { this.message = message }
        fun setMessageStyle(style: Any?) = apply { this.style = style }
        fun setStyle(style: TextStyleBean) = setMessageStyle(style)
        /**
         * A built provider always centres the message and sets no text colour of its own.
         */
        fun build() = TypeTopProvider(message, android.view.Gravity.CENTER, null).also { it.messageStyle = style }
    }
}
