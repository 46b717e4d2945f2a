/*
 * Shows the message of a Unit result as a toast, whatever its state.
 */
package app.notes.repo

import app.extensions.ToastHelper
import app.bean.Result

object ShowErrorMessage : (Result<Unit>) -> Unit {
    override fun invoke(it: Result<Unit>) {
        ToastHelper.showToast(it.message)
    }
}
