/*
 * Menu callback that runs its stored action first, then dismisses the dialog it receives.
 */
package me.drarebex.leafnote.manager.impl

import app.blur.MenuDialog
import app.blur.dismissDialog

class ActionAndDismiss(private val action: () -> Unit) : (MenuDialog?) -> Unit {
    override fun invoke(dialog: MenuDialog?) {
        action()
        dialog.dismissDialog()
    }
}
