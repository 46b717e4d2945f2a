package dialog

import app.blur.MenuDialog
import app.blur.messageDialog

/** A tip: [title], [content] and one closing button. */
fun createDialog(title: CharSequence?, content: CharSequence?): MenuDialog = messageDialog(title, content)
