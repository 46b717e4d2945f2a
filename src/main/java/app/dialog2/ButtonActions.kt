package app.dialog2

import android.content.Context
import me.drarebex.leafnote.databinding.DialogOnedriveConnectedBinding

/**
 * The content of the OneDrive connected dialog: its sign-out button runs [leftAction], its
 * change-root button [rightAction].
 */
class ButtonActions(private val leftAction: () -> Unit, private val rightAction: () -> Unit) :
    BindingDialog<DialogOnedriveConnectedBinding>() {

    override fun setupViews(ctx: Context) {
        binding.logoutButton.setOnClickListener { leftAction() }
        binding.changeRootButton.setOnClickListener { rightAction() }
    }
}
