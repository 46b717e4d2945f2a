package me.drarebex.uix.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import me.drarebex.uix.common.bean.TextStyleBean

/** A button that takes its text look from a [TextStyleBean]. */
open class NormalButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setStyle(style: TextStyleBean) = style.applyTo(this)
}
