/*
 * Callback that toasts the message of a note-creation Resources result, regardless of its status.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.model.Note
import me.drarebex.vmlib.bean.Resources

internal val CreateNoteErrorToast = { it: Resources<Note> -> showNoteMessage(it) }

fun showNoteMessage(it: Resources<Note>) {
    app.extensions.ToastHelper.showToast(it.message)
}
