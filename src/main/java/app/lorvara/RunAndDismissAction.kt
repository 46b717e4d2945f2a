/*
 * Runs the callback first, then dismisses the dialog, which may be null; it behaves the same as
 * DeleteResourceConfirmAction.
 */
package app.lorvara

import app.blur.MenuDialog
import app.blur.dismissDialog

class RunAndDismissAction(private val callback: () -> Unit) : Function1<MenuDialog?, Unit> {
    override fun invoke(dialog: MenuDialog?) {
        callback.invoke()
        dialog.dismissDialog()
    }
}
