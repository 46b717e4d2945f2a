package app.dialogs

import app.blur.MenuDialog
import app.blur.messageDialog

/** A warning: [title], [tips] and one closing button. */
fun showWarnDialog(title: CharSequence?, tips: CharSequence?): MenuDialog = messageDialog(title, tips)
