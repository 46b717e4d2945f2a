/*
 * Builds the dialog body in code as a vertical LinearLayout: an icon, a title, a message, then a
 * horizontal bar of buttons. Each piece appears only when the builder holds a value for it. The
 * Builder stores every setting in internal fields. build hands the builder itself to the private
 * constructor, and onCreateView reads those fields only when the view is created. So setter calls
 * made after build but before the view exists still change what is shown.
 */
package app.dialogcontent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.blur.MenuDialog
import me.drarebex.uix.common.bean.TextStyleBean
import widget.InputView

/**
 * The content of the info / warn / error / success dialogs: an optional icon, a title, a message
 * and a left and a right button, each with its own text style. A button click hands the dialog
 * to its callback, which decides whether the dialog closes. The buttons sit on a rounded panel in
 * the foreground colour.
 */
class DialogContent private constructor(private val b: Builder) : InputView() {

    /** The key the caller gave the dialog (e.g. a preference it answers), or null. */
    val tag: String? get() = b.tag

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Converts dp to whole pixels by truncation: 8 dp at density 2.0 gives 16 px, and 8 dp at
        // 1.5 gives 12 px.
        val dp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt() }
        // Returns a new params object on each call, so the title, the message and the bar never
        // share one instance.
        val matchWrap = { LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // 0 is the builder's default and means no icon.
        if (b.iconRes != 0) {
            box.addView(ImageView(context).apply { setImageResource(b.iconRes) },
                LinearLayout.LayoutParams(dp(48f), dp(48f)).apply { gravity = Gravity.CENTER_HORIZONTAL; bottomMargin = dp(12f) })
        }
        // A null title adds no view at all, but an empty string still adds a TextView with its
        // bottom padding.
        b.title?.let { title ->
            box.addView(TextView(context).apply {
                text = title
                setPadding(0, 0, 0, dp(8f))
                b.titleStyle?.applyTo(this)
            }, matchWrap())
        }
        b.message?.let { message ->
            box.addView(TextView(context).apply {
                text = message
                setPadding(0, 0, 0, dp(16f))
                b.messageStyle?.applyTo(this)
            }, matchWrap())
        }
        // The bar gets a rounded background only when a foreground colour was set; otherwise it
        // has none.
        val bar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            b.foregroundColor?.let { color ->
                background = GradientDrawable().apply { setColor(color); cornerRadius = dp(8f).toFloat() }
            }
        }
        // A null text skips the button, so the bar holds two, one or no buttons. A width of 0 with
        // weight 1 splits the bar evenly: two buttons get half each, and a single button takes the
        // full width.
        fun button(text: CharSequence?, style: TextStyleBean?, action: ((MenuDialog?) -> Unit)?) {
            if (text == null) return
            bar.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setPadding(dp(8f), dp(12f), dp(8f), dp(12f))
                style?.applyTo(this)
                // With a callback, the dialog is handed over (possibly null) and the callback
                // decides whether to close it. Without one, the click closes the dialog, or does
                // nothing when menuDialog is null.
                setOnClickListener { if (action != null) action(menuDialog) else menuDialog?.dismissDialog() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Left is added first, so it sits at the start of the bar.
        button(b.leftText, b.leftStyle, b.onLeft)
        button(b.rightText, b.rightStyle, b.onRight)
        // Adds the bar only when it holds at least one button, so no empty coloured panel is
        // drawn.
        if (bar.childCount > 0) box.addView(bar, matchWrap())
        return box
    }

    /**
     * Each setter returns the same builder for chaining. The fields are internal so that
     * DialogContent can read them directly.
     */
    class Builder {
        internal var tag: String? = null
        internal var iconRes: Int = 0
        internal var title: CharSequence? = null
        internal var titleStyle: TextStyleBean? = null
        internal var message: CharSequence? = null
        internal var messageStyle: TextStyleBean? = null
        /**
         * Null leaves the button bar without any background.
         */
        internal var foregroundColor: Int? = null
        internal var leftText: CharSequence? = null
        internal var leftStyle: TextStyleBean? = null
        internal var onLeft: ((MenuDialog?) -> Unit)? = null
        internal var rightText: CharSequence? = null
        internal var rightStyle: TextStyleBean? = null
        internal var onRight: ((MenuDialog?) -> Unit)? = null

        fun setTag(tag: String?) = apply { this.tag = tag }
        fun setIconRes(iconRes: Int) = apply { this.iconRes = iconRes }
        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitleStyle(style: TextStyleBean?) = apply { titleStyle = style }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessageStyle(style: TextStyleBean?) = apply { messageStyle = style }
        fun setForegroundColor(color: Int) = apply { foregroundColor = color }
        fun setLeftText(text: CharSequence?) = apply { leftText = text }
        fun setLeftStyle(style: TextStyleBean?) = apply { leftStyle = style }
        fun setOnLeft(action: (MenuDialog?) -> Unit) = apply { onLeft = action }
        fun setRightText(text: CharSequence?) = apply { rightText = text }
        fun setRightStyle(style: TextStyleBean?) = apply { rightStyle = style }
        fun setOnRight(action: (MenuDialog?) -> Unit) = apply { onRight = action }
        /**
         * Passes this builder itself, not a copy.
         */
        fun build() = DialogContent(this)
    }
}
