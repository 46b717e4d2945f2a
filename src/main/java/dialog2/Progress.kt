package dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/** Shows a non-cancelable dialog with a spinner and [message] at once and returns it. */
fun Context.showProgress(message: CharSequence?): Dialog = AppCompatDialog(this).apply {
    setContentView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(48, 48, 48, 48)
        addView(ProgressBar(context))
        addView(TextView(context).apply { text = message; setPadding(32, 0, 0, 0) })
    })
    setCancelable(false)
    show()
}
