package app.dialog.content

import widget.TextInputView

/**
 * The one-field editor that [app.blur.MenuDialog.NoteDialogBuilder.setEditor] shows; its callers
 * read the typed text under several names.
 */
class SimpleEditor : TextInputView() {
    fun getInput(): CharSequence = text
    fun getContent(): CharSequence = text
    fun getInputText(): CharSequence = text
}
