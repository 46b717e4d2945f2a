/*
 * Callback that passes an image name and relative path to the input panel editor's IMAGE replace;
 * it is skipped when the editor is null.
 */
package me.drarebex.leafnote.view

import app.editor.model.EditActionType

internal class MainActivity30_1_(private val activity: MainActivity) : Function2<String, String, Unit> {
    override fun invoke(name: String, relativePath: String) = insertImageRelativePath(name, relativePath)

    fun insertImageRelativePath(name: String, relativePath: String) {
        MainActivity.getBinding(activity).inputPanel.markEditor?.replace(EditActionType.IMAGE, name, relativePath)
    }
}
