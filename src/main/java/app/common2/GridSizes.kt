package app.common2

import me.drarebex.utils.UtilsApp

/**
 * Dialog widths in pixels, as fractions of the screen width.
 */
object GridSizes {
    private val screenWidth: Int
        get() = UtilsApp.getApp().resources.displayMetrics.widthPixels

    val halfWidth: Int
        get() = screenWidth / 2

    val twoThirdsWidth: Int
        get() = screenWidth * 2 / 3

    /** The full width, for lists that may use every column. */
    val maxColumns: Int
        get() = screenWidth
}
