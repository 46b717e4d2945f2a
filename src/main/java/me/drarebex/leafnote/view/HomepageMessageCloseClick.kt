/*
 * Close-button handler for the homepage message bar; it matches the dialog callback but has no
 * dialog to close.
 */
package me.drarebex.leafnote.view

import ai.IntroManager
import android.view.View
import app.extensions.gone
import me.drarebex.utils.store.KV

/**
 * 开发者留言下的取消按钮
 */
internal class HomepageMessageCloseClick(
    private val homepageMessage: IntroManager.HomepageMessage?,
    private val activity: MainActivity
) : Function1<View, Unit> {

    override fun invoke(it: View) = dismissMessage(it)

    fun dismissMessage(it: View) {
        // With no message nothing is put, but the layout below is still hidden.
        homepageMessage?.also { message ->
            KV.get().put(message.key, true)
        }
        MainActivity.getBinding(activity).messageLayout.gone()
    }
}
