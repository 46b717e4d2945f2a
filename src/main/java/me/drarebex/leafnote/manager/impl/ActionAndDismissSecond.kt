package me.drarebex.leafnote.manager.impl

import app.blur.MenuDialog
import app.blur.dismissDialog

/**
 * 调用 action 之后，将 [MenuDialog] 关闭。
 * @param action 回调
 */
class ActionAndDismissSecond(private val action: () -> Unit) : (MenuDialog?) -> Unit {
    override fun invoke(dialog: MenuDialog?) {
        // The action runs first; the dialog may be null when this is called.
        action()
        dialog.dismissDialog()
    }
}
