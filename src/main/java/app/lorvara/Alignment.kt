package app.lorvara

import android.view.Gravity
import me.drarebex.leafnote.R

/**
 * The editor's and viewer's paragraph alignment. value is what EditorStyleManager stores, and
 * next() is the order the paragraph button cycles through.
 */
enum class Alignment(val value: Int, val gravity: Int, val iconRes: Int) {
    START(0, Gravity.START, R.drawable.drawableAlignStart),
    CENTER(1, Gravity.CENTER_HORIZONTAL, R.drawable.drawableAlignCenter),
    END(2, Gravity.END, R.drawable.drawableAlignEnd);

    fun next(): Alignment = values()[(ordinal + 1) % values().size]

    /** The CSS text-align value the viewer's style sheet takes. */
    val cssValue: String get() = when (this) { START -> "left"; CENTER -> "center"; END -> "right" }

    companion object {
        /** Unknown values (nothing stored yet) give START. */
        @JvmStatic
        fun fromValue(value: Int): Alignment = values().firstOrNull { it.value == value } ?: START
    }
}
