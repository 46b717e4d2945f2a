/*
 * Success callback that shows the shared operation result string as a toast.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object ImageSuccessAction : Function0<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.stringIdOperationResult)
    }
}
