/*
 * Runs the stored callback, then calls dismissDialog on the dialog, which may be null, in that
 * order.
 */
package app.lorvara

import app.blur.MenuDialog
import app.blur.dismissDialog

class DeleteResourceConfirmAction(private val callback: () -> Unit) : Function1<MenuDialog?, Unit> {
    override fun invoke(dialog: MenuDialog?) {
        callback.invoke()
        dialog.dismissDialog()
    }
}
