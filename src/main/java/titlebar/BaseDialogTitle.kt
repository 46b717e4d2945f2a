package titlebar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.blur.MenuDialog
import app.dialog2.inflateBindingOf
import widget.InputView

/**
 * A dialog's title panel (MenuDialog.NoteDialogBuilder.setTitlePanel) whose view is the ViewBinding
 * named by the type argument. [setupContent] runs once the binding is inflated; the panel's
 * buttons reach the dialog through [getDialog] and its content panel through [getInputView].
 */
abstract class BaseDialogTitle<VB : ViewBinding> : InputView() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is used before the dialog built its view")

    /** The dialog this title is shown in. */
    fun getDialog(): MenuDialog? = menuDialog

    /** The content panel of the same dialog, e.g. the editor whose input a confirm icon takes. */
    fun getInputView(): InputView? = menuDialog?.spec?.content

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        _binding = inflateBindingOf(this, LayoutInflater.from(context), parent)
        setupContent(context)
        return binding.root
    }

    open fun setupContent(ctx: Context) {}
}
