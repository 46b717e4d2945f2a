/*
 * Two stateless singletons usable as callbacks: one shows a fixed save-failed toast, the other
 * toasts whatever message it receives.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object ShareFailureAction : () -> Unit {
    override fun invoke() {
        showFailure()
    }

    fun showFailure() {
        ToastHelper.showToastResource(R.string.stringIdSaveFailed)
    }
}

object ShareMessageLambda : (String) -> Unit {
    override fun invoke(msg: String) {
        showMessage(msg)
    }

    fun showMessage(msg: String) {
        ToastHelper.showToastMessage(msg)
    }
}
