/*
 * Shows the operation result toast, then dismisses the dialog captured at construction, which may
 * be null.
 */
package app.lorvara

import app.blur.MenuDialog
import app.blur.dismissDialog
import app.extensions.ToastHelper
import me.drarebex.leafnote.R

class FolderRenameSuccessAction(private val dialog: MenuDialog?) : Function0<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.stringIdOperationResult)
        dialog.dismissDialog()
    }
}
