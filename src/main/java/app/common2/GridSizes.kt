package app.common2

import utils.ScreenUtils

/** Height caps in px for the list dialogs: a half, two thirds or all of the screen height. */
object GridSizes {
    val halfWidth: Int get() = ScreenUtils.getScreenHeight() / 2
    val twoThirdsWidth: Int get() = ScreenUtils.getScreenHeight() * 2 / 3
    val maxColumns: Int get() = ScreenUtils.getScreenHeight()
}
