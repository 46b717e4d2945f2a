/*
 * Toasts the message carried by a note-list result. The object is itself a function of that
 * result, so it can be passed directly as a callback.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.model.Note
import me.drarebex.vmlib.bean.Resources
import extensions.showToast

object ViewerActivityMessageToast : (Resources<List<Note>>) -> Unit {
    fun showMessageToast(it: Resources<List<Note>>) {
        showToast(it.message)
    }

    override fun invoke(resources: Resources<List<Note>>) = showMessageToast(resources)
}
