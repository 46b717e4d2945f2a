/*
 * Shows an error's message as a toast and ignores the first argument.
 */
package app.notes.repo

import app.extensions.ToastHelper

object ErrorMessageLogger : Function2<String, String, Unit> {
    override fun invoke(ignored: String, message: String) {
        ToastHelper.showMessage(message)
    }
}
