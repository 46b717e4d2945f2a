/*
 * Attaches the row binder and the more-button click listener to the snippet item type. Each row
 * then shows its text, and a tap on R.id.iv_more opens the fragment's item menu.
 */
package app.syredex

import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.model.NoteSnippet
import adapter.dsl.ItemBuilder
import adapter.dsl.onItemChildClick
import me.drarebex.leafnote.R

/**
 * 片段项类型配置
 */
internal class SnippetTypeConfig(private val fragment: NoteSnippetFragment) {

    /**
     * 配置支持的类型
     */
    fun configure(builder: ItemBuilder<NoteSnippet, BaseViewHolder>) {
        builder.setItemBinderBlock(SnippetTextBinder)
        builder.onItemChildClick(R.id.iv_more, SnippetClickListener(fragment))
    }
}
