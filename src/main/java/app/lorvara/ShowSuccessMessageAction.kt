/*
 * Toasts the operation result string, as ImageSuccessAction and NoteSuccessAction also do.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object ShowSuccessMessageAction : Function0<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.stringIdOperationResult)
    }
}
