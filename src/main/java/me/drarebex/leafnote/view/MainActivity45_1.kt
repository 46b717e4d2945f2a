package me.drarebex.leafnote.view

import callbacks.ReplaceCallback

/**
 * Binds a fixed index so the callback knows which entry to replace.
 */
class MainActivity45_1(
    val _callback: ReplaceCallback,
    val _index: Int
) : (String, String) -> Unit {
    override fun invoke(name: String, link: String) {
        // Do the replace action
        _callback.onReplace(_index, name, link)
    }
}
