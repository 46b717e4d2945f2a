@file:JvmName("MenuKt")

package app.ui

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/** Shows (or hides) the icons of a popup or overflow menu, which menus hide by default. */
@SuppressLint("RestrictedApi")
fun setIconsVisible(menu: Menu, visible: Boolean) {
    if (menu is MenuBuilder) {
        menu.setOptionalIconsVisible(visible)
        return
    }
    // The platform's menu keeps the same method out of the public API.
    try {
        menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(menu, visible)
    } catch (e: ReflectiveOperationException) {
        // A menu without the method shows no icons.
    }
}
