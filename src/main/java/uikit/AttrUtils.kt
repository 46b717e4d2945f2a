package uikit

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object AttrUtils {
    /** The dimension (in pixels) the theme of [context] gives [attr]; 0 when the theme sets none. */
    @JvmStatic
    fun getAttrDimension(context: Context?, @AttrRes attr: Int): Int {
        context ?: return 0
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    }
}
