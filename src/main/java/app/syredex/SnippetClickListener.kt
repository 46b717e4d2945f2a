/*
 * Handles a click on a row's more button by looking up the item at that position and opening the
 * fragment's item menu for it. Items that are not NoteSnippet are ignored.
 */
package app.syredex

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import me.drarebex.leafnote.model.NoteSnippet

/**
 * 片段项点击监听器
 */
internal class SnippetClickListener(
    private val fragment: NoteSnippetFragment
) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {

    override fun invoke(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // 处理点击事件
        (adapter.getItem(position) as? NoteSnippet)?.let {
            fragment.showItemMenu(it)
        }
    }
}
