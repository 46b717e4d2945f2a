/*
 * Shows the message in a single TextView. The Builder defaults to centred gravity and no width
 * cap, and build copies its values into the content.
 */
package app.dialogcontent

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import widget.InputView

/** A plain message as dialog content, at most [Builder.setMaxWidth] pixels wide when that is set. */
class SimpleContent private constructor(
    private val message: CharSequence?,
    private val gravity: Int,
    private val maxWidth: Int,
) : InputView() {

    override fun onCreateView(context: Context, parent: ViewGroup): View = TextView(context).apply {
        text = message
        gravity = this@SimpleContent.gravity
        // Zero or a negative value keeps the TextView's own maximum. The labels are needed because
        // inside apply, gravity and maxWidth name the TextView's properties.
        if (this@SimpleContent.maxWidth > 0) maxWidth = this@SimpleContent.maxWidth
    }

    class Builder {
        private var message: CharSequence? = null
        private var gravity: Int = Gravity.CENTER
        private var maxWidth: Int = 0

        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setGravity(gravity: Int) = apply { this.gravity = gravity }
        fun setMaxWidth(px: Int) = apply { maxWidth = px }
        fun build() = SimpleContent(message, gravity, maxWidth)
    }
}
