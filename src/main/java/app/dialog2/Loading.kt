package app.dialog2

import android.app.Dialog
import android.content.Context
import dialog2.showProgress

/** Shows the progress dialog with [message] in [context] and returns it. */
fun showLoading(context: Context, message: CharSequence?): Dialog = context.showProgress(message)
