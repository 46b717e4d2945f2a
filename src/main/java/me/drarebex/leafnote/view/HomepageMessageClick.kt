/*
 * Opens a dialog showing the homepage message text when its view is clicked, with the title and
 * confirm button taken from string resources. The dialog's onDismissListener is a
 * HomepageMessageDialogDismiss built from the same message and activity.
 */
package me.drarebex.leafnote.view

import ai.IntroManager
import android.view.Gravity
import android.view.View
import app.extensions.ResourceUtils
import app.drarerio.showErrorDialog
import app.drarerio.showInActivity
import me.drarebex.leafnote.R

/**
 * 点击开发者留言时弹出显示留言内容的对话框
 */
internal class HomepageMessageClick(
    private val homepageMessage: IntroManager.HomepageMessage?,
    private val activity: MainActivity
) : Function1<View, Unit> {

    override fun invoke(it: View) = showDialog(it)

    fun showDialog(it: View) {
        showErrorDialog(
            title = ResourceUtils.getString(R.string.stringIdTitle),
            message = homepageMessage?.message ?: "",
            buttonGroupGravity = Gravity.START,
            negativeButtonText = ResourceUtils.getString(R.string.stringIdConfirm),
            onDismissListener = HomepageMessageDialogDismiss(homepageMessage, activity)
        ).showInActivity(activity)
    }
}
