package widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.blur.MenuDialog

/**
 * A content panel of a [MenuDialog]: the dialog asks it for its view when it is shown and hands
 * it to the button callbacks, so a callback can read what the user entered.
 */
abstract class InputView {
    /** The dialog this content is shown in, set when the dialog builds its views. */
    var menuDialog: MenuDialog? = null
        internal set

    abstract fun onCreateView(context: Context, parent: ViewGroup): View

    fun getDialogFragment(): DialogFragment? = menuDialog

    internal fun attach(dialog: MenuDialog, parent: ViewGroup): View {
        menuDialog = dialog
        return onCreateView(parent.context, parent)
    }
}
