/*
 * Handles confirmation of the snippet edit dialog. It trims the typed text and, if anything is
 * left, either saves it as a new snippet or writes it into the given snippet and updates that
 * snippet through the fragment's view model.
 */
package app.syredex

import app.dialog.DialogAction
import app.blur.MenuDialog
import app.blur.dismissDialog
import widget.InputView
import widget.TextInputView
import me.drarebex.leafnote.model.NoteSnippet

/**
 * 片段编辑器回调处理类
 */
internal class EditSnippetCallback(
    private val snippet: NoteSnippet?,
    private val fragment: NoteSnippetFragment
) : (MenuDialog?, DialogAction?, InputView?) -> Unit {

    override fun invoke(
        dialog: MenuDialog?,
        button: DialogAction?,
        input: InputView?
    ) {
        val content = (input as? TextInputView)?.text.toString().trim()
        if (content.isNotEmpty()) {
            // A null snippet means the dialog was opened to add a snippet.
            if (snippet == null) {
                fragment.viewModel.saveSnippet(content)
            } else {
                snippet.content = content
                fragment.viewModel.updateSnippet(snippet)
            }
        }
        // The dialog is dismissed even when the trimmed text is empty and nothing is saved.
        dismissDialog(dialog)
    }
}
