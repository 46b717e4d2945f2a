/*
 * Builds the snippet list adapter. The companion's createAdapter is the only way in, and it
 * registers NoteSnippet rows with the item_note_snippet layout, configured by a SnippetTypeConfig
 * bound to the given fragment.
 */
package app.syredex

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.NoteSnippet
import me.drarebex.xadapter.adapter.AdapterSetup

/**
 * 片段列表适配器配置
 */
internal class SnippetAdapterSetup private constructor(private val fragment: NoteSnippetFragment) {

    /**
     * 配置适配器类型
     */
    fun setupAdapter(adapter: AdapterSetup<NoteSnippet, BaseViewHolder>) {
        adapter.withType(NoteSnippet::class.java, R.layout.item_note_snippet) {
            // A new SnippetTypeConfig is made for each call, holding the fragment so row clicks
            // can call back into it.
            SnippetTypeConfig(fragment).configure(this)
        }
    }

    companion object {
        /**
         * 创建配置好的适配器
         */
        fun createAdapter(fragment: NoteSnippetFragment): BaseQuickAdapter<NoteSnippet, BaseViewHolder> {
            return adapters.createAdapter {
                SnippetAdapterSetup(fragment).setupAdapter(this)
            }
        }
    }
}
