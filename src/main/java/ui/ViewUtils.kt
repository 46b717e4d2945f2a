package ui

import android.view.Menu
import android.view.View

object ViewUtils {
    /** Focuses [view] and shows the soft keyboard for it. */
    @JvmStatic
    fun focusAndShowKeyboard(view: View) = app.ui.KeyboardUtils.showKeyboard(view)

    @JvmStatic
    fun setMenuIconsVisible(menu: Menu, visible: Boolean) = app.ui.setIconsVisible(menu, visible)
}
