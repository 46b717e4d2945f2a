package me.drarebex.uix.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import me.drarebex.uix.common.bean.TextStyleBean

/** A text view that takes its look from a [TextStyleBean]. */
open class NormalTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setStyle(style: TextStyleBean) = style.applyTo(this)

    /** Applies [base], then [style] over it (a field [style] leaves unset keeps [base]'s). */
    fun applyStyle(style: TextStyleBean, base: TextStyleBean) {
        base.applyTo(this)
        style.applyTo(this)
    }
}
