package app.syredex

import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.model.NoteSnippet
import adapter.dsl.ItemBuilder
import viewtype.onItemChildClick

/**
 * 片段项类型配置
 */
internal class SnippetTypeConfig(private val fragment: NoteSnippetFragment) {

    /**
     * 配置支持的类型
     */
    fun configure(builder: ItemBuilder<NoteSnippet, BaseViewHolder>) {
        // Text binding is shared; any child click opens the item menu.
        builder.setItemBinder(SnippetTextBinder)
        builder.onItemChildClick(SnippetClickListener(fragment))
    }
}
