/*
 * Shows the toast message string resource; it takes no input.
 */
package app.lorvara

import me.drarebex.leafnote.R
import app.extensions.ToastHelper

object ShowMessageAction : Function0<Unit> {
    override fun invoke() {
        ToastHelper.showToast(R.string.stringIdToastMessage)
    }
}
