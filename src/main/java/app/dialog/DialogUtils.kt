package app.dialog

import android.app.Dialog

object DialogUtils {
    /** Closes [dialog] while it is showing. */
    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }
}
