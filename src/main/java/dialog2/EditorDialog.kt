package dialog2

import android.content.Context
import android.view.Gravity
import app.blur.MenuDialog
import app.blur.MenuDialog.NoteDialogBuilder
import app.dialog.DialogAction
import app.dialog2.setCallbacks
import widget.InputView

/** An empty edit field with cancel and confirm; [onConfirm] gets the field and closes the dialog itself. */
fun NoteDialogBuilder.addEditor(onConfirm: (MenuDialog, DialogAction?, InputView?) -> Unit): NoteDialogBuilder =
    setEditor().setCallbacks(onConfirm)

/**
 * Tints the dialog's buttons and field with [color]; a [gravity] of BOTTOM spreads the dialog over
 * the screen's width.
 */
fun NoteDialogBuilder.applyDialogStyle(
    @Suppress("UNUSED_PARAMETER") context: Context,
    color: Int,
    gravity: Int = Gravity.CENTER,
): NoteDialogBuilder = setAccentColor(color).setLayoutMode(if (gravity == Gravity.BOTTOM) 1 else 0)
