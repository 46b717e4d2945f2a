/*
 * A menu handler that ignores its dialog and item and always returns false.
 */
package app.lorvara

import app.blur.MenuDialog
import app.menu.SettingItemBase

object NoOpBooleanLambda : (MenuDialog?, SettingItemBase) -> Boolean {

    override fun invoke(dialog: MenuDialog?, item: SettingItemBase): Boolean {
        return false
    }
}
