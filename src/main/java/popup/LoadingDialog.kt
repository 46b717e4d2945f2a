/*
 * Builds a spinner-and-message dialog without showing it; each build call returns a new one.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/** A small dialog with a spinner and a message, built unshown. */
object LoadingDialog {
    class Builder {
        private var message: CharSequence? = null
        private var typeface: Int = Typeface.NORMAL
        private var cancelable = false

        fun setMessage(message: CharSequence?) = apply { this.message = message }
        /** Typeface style of the message (Typeface.NORMAL, BOLD ...). */
        fun setTextStyle(style: Int) = apply { typeface = style }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build(context: Context): Dialog = AppCompatDialog(context).apply {
            // 24 dp in pixels: at density 2.0 the panel gets 48 px padding and the text a 24 px
            // left gap.
            val pad = (24 * context.resources.displayMetrics.density).toInt()
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                addView(ProgressBar(context))
                addView(TextView(context).apply {
                    text = message
                    // The first argument is the TextView's current Typeface, the second the
                    // builder's style int, so e.g. BOLD is applied to the default face.
                    setTypeface(typeface, this@Builder.typeface)
                    setPadding(pad / 2, 0, 0, 0)
                })
            })
            // False unless set, so back and outside taps do not close it.
            setCancelable(cancelable)
        }
    }
}
