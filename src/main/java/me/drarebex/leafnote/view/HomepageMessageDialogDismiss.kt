/*
 * Dialog callback taking a possibly null MenuDialog: it puts true under the message key when a
 * message exists, hides the message layout, then closes the dialog.
 */
package me.drarebex.leafnote.view

import ai.IntroManager
import app.blur.MenuDialog
import app.extensions.gone
import me.drarebex.utils.store.KV

/**
 * 留言对话框按钮回调：标记留言已读，隐藏留言栏并关闭对话框
 */
internal class HomepageMessageDialogDismiss(
    private val homepageMessage: IntroManager.HomepageMessage?,
    private val activity: MainActivity
) : Function1<MenuDialog?, Unit> {

    override fun invoke(p1: MenuDialog?) = onDialogAction(p1)

    fun onDialogAction(dialog: MenuDialog?) {
        homepageMessage?.also { message ->
            KV.get().put(message.key, true)
        }
        // Hiding does not depend on the message being present.
        MainActivity.getBinding(activity).messageLayout.gone()
        // The dialog is closed last, when there is one.
        dialog?.dismissDialog()
    }
}
