/*
 * Builds a bold, centred 16sp title view. The Builder collects the title and an optional colour
 * and passes them to the constructor.
 */
package app.dialog.action

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import widget.InputView

/** A dialog title in the given colour (bold). */
class TitleContent(val title: CharSequence, val color: Int?) : InputView() {
    internal var style: Any? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View = TextView(context).apply {
        text = title
        // A null colour leaves the TextView's default text colour.
        color?.let { setTextColor(it) }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Keeps the current font family and only switches it to bold.
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
    }

    class Builder {
        /**
         * Starts empty, so build without setTitle gives a blank title.
         */
        private var title: CharSequence = ""
        private var color: Int? = null
        private var style: Any? = null
        fun setTitle(title: CharSequence) = apply { this.title = title }
        /**
         * With no call here the colour stays null, and the theme's text colour is used.
         */
        fun setColor(color: Int) = apply { this.color = color }
        fun setStyle(style: Any?) = apply { this.style = style }
        fun build() = TitleContent(title, color).also { it.style = style }
    }
}
