package me.drarebex.leafnote.view

import me.drarebex.leafnote.model.Note
import result.Result

internal val MainActivity28 = { it: Result<Note> -> showNoteMessage(it) }

/**
 * Toasts only the message; the returned Note itself is not read.
 */
fun showNoteMessage(it: Result<Note>) {
    app.extensions.ToastHelper.showToast(it.message)
}
