/*
 * Callback that passes an image name and URL to the input panel editor's IMAGE replace; it does
 * nothing while the editor is null.
 */
package me.drarebex.leafnote.view

import app.editor.model.EditActionType

internal class InputPanelImageInserter(private val activity: MainActivity) : Function2<String, String, Unit> {
    override fun invoke(name: String, url: String) = insertImageMarkdown(name, url)

    fun insertImageMarkdown(name: String, url: String) {
        MainActivity.getBinding(activity).inputPanel.markEditor?.replace(EditActionType.IMAGE, name, url)
    }
}
