package app.dialog2

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import adapter.dsl.onItemClick
import adapters.createAdapter
import app.converter.AppDatabaseHolder
import app.extensions.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.model.NoteSnippet

/**
 * 片段选择对话框的内容 - 显示所有可用片段供用户选择
 */
class NoteSnippetDialogContent(
    private val onSnippetSelected: (NoteSnippet) -> Unit,
) : BindingDialog<LayoutSimpleListBinding>() {

    /**
     * Built lazily on first use in onViewCreated. A clicked item that is not a NoteSnippet is
     * ignored. The callback runs before the dialog fragment is acted on, and that step is skipped
     * when there is no fragment.
     */
    private val adapter: BaseQuickAdapter<NoteSnippet, BaseViewHolder> by lazy {
        createAdapter {
            withType(NoteSnippet::class.java, R.layout.item_note_snippet) {
                setItemBinderBlock(SnippetItemBinder::bindItem)
                onItemClick { adapter, _, position ->
                    // 响应片段点击
                    (adapter.getItem(position) as? NoteSnippet)?.let { snippet ->
                        onSnippetSelected(snippet)
                        // 关闭当前对话框
                        getDialogFragment()?.dismiss()
                    }
                }
            }
        }
    }

    override fun onViewCreated(ctx: Context) {
        binding.rv.adapter = adapter
        binding.rv.setEmptyView(binding.ev)
        binding.ev.setEmptyTitle(ResourceUtils.stringOf(R.string.snippet_empty_title))
        binding.ev.setEmptyDetail(ResourceUtils.stringOf(R.string.snippet_empty_detail))
        loadSnippets()
    }

    private fun loadSnippets() {
        GlobalScope.launch {
            // The query below runs on the launch's default dispatcher, off the main thread, so
            // every view change switches to Main.
            withContext(Dispatchers.Main) {
                binding.ev.showLoading()
            }

            // 从数据库加载片段列表
            val snippets = AppDatabaseHolder.provider.getDatabase().getSnippetDao().getAll()

            withContext(Dispatchers.Main) {
                // An empty list leaves the adapter untouched and shows the empty state instead.
                if (snippets.isEmpty()) {
                    binding.ev.showEmpty()
                } else {
                    binding.ev.hide()
                    adapter.setNewData(snippets)
                }
            }
        }
    }
}
