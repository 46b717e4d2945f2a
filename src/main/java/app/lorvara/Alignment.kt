package app.lorvara

import android.view.Gravity
import app.extensions.ResourceUtils
import me.drarebex.leafnote.R

/**
 * The editor's and viewer's paragraph alignment. value is what EditorStyleManager stores, and
 * next() is the order the paragraph button cycles through.
 */
enum class Alignment(val value: Int, val gravity: Int, val iconRes: Int, val labelRes: Int, val cssValue: String) {
    START(0, Gravity.START, R.drawable.drawableAlignStart, R.string.align_start, "left"),
    CENTER(1, Gravity.CENTER_HORIZONTAL, R.drawable.drawableAlignCenter, R.string.align_center, "center"),
    END(2, Gravity.END, R.drawable.drawableAlignEnd, R.string.align_end, "right");

    /** The icon the editor menus show for this alignment. */
    val icon: Int get() = iconRes

    /** The name the editor menus show for this alignment. */
    val label: String get() = ResourceUtils.getString(labelRes)

    fun next(): Alignment = values()[(ordinal + 1) % values().size]

    companion object {
        /** Unknown values (nothing stored yet) give START. */
        @JvmStatic
        fun fromValue(value: Int): Alignment = values().firstOrNull { it.value == value } ?: START
    }
}
