package popup

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/** Popup menu helpers. */
object PopupMenuHelper {
    /** Shows the items' icons in an AppCompat popup menu, which hides them by default. */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun setForceShowIcon(menu: Menu, show: Boolean) {
        (menu as? MenuBuilder)?.setOptionalIconsVisible(show)
    }
}
