package me.drarebex.leafnote.view

import app.editor.ReplaceCallback

/**
 * 超链接名称和地址输入后的回调
 */
internal class InsertLinkCallback(
    private val replaceCallback: ReplaceCallback,
    private val type: Int
) : Function2<String, String, Unit> {
    override fun invoke(name: String, link: String) = insertLink(name, link)

    fun insertLink(name: String, link: String) {
        // The type given at construction is passed unchanged to replace.
        replaceCallback.replace(type, name, link)
    }
}
