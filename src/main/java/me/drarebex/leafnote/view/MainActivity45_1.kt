/*
 * Forwards a name and link to the stored ReplaceCallback for the index fixed at construction.
 */
package me.drarebex.leafnote.view

import app.editor.ReplaceCallback

class MainActivity45_1(
    val _callback: ReplaceCallback,
    val _index: Int
) : (String, String) -> Unit {
    override fun invoke(name: String, link: String) {
        // Do the replace action
        _callback.replace(_index, name, link)
    }
}
