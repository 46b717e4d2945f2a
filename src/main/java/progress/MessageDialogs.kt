package progress

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Shows a dialog with just this message and returns it, so the caller can close it later. */
fun Context.createMessageDialog(@StringRes message: Int): Dialog =
    AlertDialog.Builder(this).setMessage(message).show()
