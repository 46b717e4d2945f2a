package me.drarebex.uix.common.bean

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import java.io.Serializable

/**
 * How a text is shown: colour, size in sp, typeface style (Typeface.BOLD ...), gravity, line limit
 * and ellipsis. A null field leaves the view's own setting alone.
 */
data class TextStyleBean(
    val color: Int? = null,
    val size: Float? = null,
    val typeface: Int? = null,
    val gravity: Int? = null,
    val maxLines: Int? = null,
    val ellipsize: TextUtils.TruncateAt? = null,
) : Serializable {

    /** Applies the set fields to [view]. */
    fun applyTo(view: TextView) {
        color?.let { view.setTextColor(it) }
        size?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        typeface?.let { view.setTypeface(Typeface.create(view.typeface, it)) }
        gravity?.let { view.gravity = it }
        maxLines?.let { view.maxLines = it }
        ellipsize?.let { view.ellipsize = it }
    }
}

/** Builds a [TextStyleBean] field by field. */
class TextStyleBeanBuilder {
    private var style = TextStyleBean()

    fun withColor(color: Int) = apply { style = style.copy(color = color) }
    fun withSize(size: Float) = apply { style = style.copy(size = size) }
    fun withSize(size: Int) = withSize(size.toFloat())
    fun withTypeFace(typeface: Int) = apply { style = style.copy(typeface = typeface) }
    fun withGravity(gravity: Int) = apply { style = style.copy(gravity = gravity) }
    fun withMaxLines(maxLines: Int) = apply { style = style.copy(maxLines = maxLines) }
    fun withEllipsize(ellipsize: TextUtils.TruncateAt) = apply { style = style.copy(ellipsize = ellipsize) }
    fun build() = style
}
