/*
 * Shows note snippets in a drag-sortable list under a header, and lets the user add, edit, reorder
 * and delete them through dialogs. The list is filled by observing the base view model's
 * NoteSnippet list, while all writes go through viewModel, which the other classes in the package
 * reach through this fragment. Row clicks open showItemMenu, which leads to showEditDialog or
 * showDeleteDialog. The toolbar add action opens showEditDialog with null. A drag reorders the
 * adapter's data in place and then sends the whole new order to the view model.
 */
package app.syredex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.tracking.TrackedScreen
import colors.adjustColor
import app.common2.GridSizes
import app.dialog2.addInputField
import app.blur.MenuDialog
import app.blur.dismissDialog
import drag.ItemDragHelper
import livedata.ResourceObserverBuilder
import livedata.StickyLiveData
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutListHeaderNoteBinding
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.model.NoteSnippet
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import app.menu.DividerItem
import app.menu.OptionItem
import app.about.StyleItem
import utils.drawableOf
import extensions.stringOf
import extensions.toast
import app.viewmodel.NoteSnippetViewModel
import app.drarerio.DialogStyle
import widget.showErrorDialog
import app.drarerio.showListSettingDialog

@TrackedScreen(name = "note_snippet")
class NoteSnippetFragment : ThemeFragment<NoteSnippetViewModel, LayoutSimpleListBinding>() {

    /**
     * Built lazily on first use in doCreateView; SnippetAdapterSetup wires its rows back to this
     * fragment's menu methods.
     */
    private val adapter by lazy { SnippetAdapterSetup.createAdapter(this) }

    /**
     * Exposes vm so the callback and listener classes can reach the view model.
     */
    val viewModel: NoteSnippetViewModel
        get() = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the add action appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 1 is the id onOptionsItemSelected checks, so the two values must stay equal.
        val item = menu.add(0, 1, 0, R.string.note_snippet_add)
        item.setIcon(R.drawable.ic_add)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1) { // Add snippet
            showEditDialog(null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("InflateParams")
    override fun doCreateView(savedInstanceState: Bundle?) {
        val headerBinding = LayoutListHeaderNoteBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        adapter.addHeaderView(headerBinding.root)

        val callback = ItemDragHelper()
        callback.setDragListener(R.id.iv_handler)
        callback.setOnMove { from, to ->
            val realFrom = from - adapter.headerLayoutCount
            val realTo = to - adapter.headerLayoutCount
            if (realFrom >= 0 && realTo >= 0 && realFrom < adapter.data.size && realTo < adapter.data.size) {
                val item = adapter.data[realFrom]
                adapter.data.removeAt(realFrom)
                adapter.data.add(realTo, item)
                adapter.notifyDataSetChanged()
                // The order sent on is the adapter's list after the move, so the list must be
                // changed before this call.
                viewModel.updateOrder(adapter.data)
            }
        }

        binding.recyclerView.addItemTouchHelper(callback)
        binding.recyclerView.addDragHelper(callback)
        binding.recyclerView.addTouchListener(callback.touchListener)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setEmptyView(binding.emptyView, 1)
        binding.emptyView.setEmptyTitle(stringOf(R.string.note_snippet_empty_title))
        binding.emptyView.setEmptyDetail(stringOf(R.string.note_snippet_empty_detail))

        // The data comes from the base view model, while loadSnippets at the end starts the load
        // once the observer is attached.
        val liveData = baseVm.getListObservable(NoteSnippet::class.java, null, false)
        val observerBuilder = ResourceObserverBuilder<List<NoteSnippet>>()
        observerBuilder.onSuccess {
            binding.emptyView.showEmptyState()
            adapter.setNewData(it.data)
            // INVISIBLE rather than GONE hides the header for an empty list while keeping its
            // space.
            headerBinding.root.visibility = if (it.data.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        observerBuilder.onLoading {
            binding.emptyView.showLoading()
        }
        observerBuilder.onFail {
            binding.emptyView.showEmptyState()
        }
        // When the builder is not sticky and the live data is a StickyLiveData, the observer is
        // attached through observeSticky with that flag; otherwise a plain observe is used.
        if (!observerBuilder.isSticky() && liveData is StickyLiveData) {
            liveData.observeSticky(this, observerBuilder.isSticky(), observerBuilder.build())
        } else {
            liveData.observe(this, observerBuilder.build())
        }

        viewModel.loadSnippets()
    }

    fun showDeleteDialog(snippet: NoteSnippet) {
        // The snippet is deleted and the toast shown only when the user confirms.
        showErrorDialog(
            title = stringOf(R.string.note_snippet_delete_title),
            content = stringOf(R.string.note_snippet_delete_message),
            ok = { dialog ->
                viewModel.deleteSnippet(snippet)
                toast(R.string.note_snippet_deleted)
                dismissDialog(dialog)
            }
        ).show(childFragmentManager, "delete-confirm-dialog")
    }

    fun showEditDialog(snippet: NoteSnippet?) {
        // Returns without showing anything when the host is not an AppCompatActivity, because the
        // dialog is shown on the activity's fragment manager.
        val fm = (activity as? AppCompatActivity)?.supportFragmentManager ?: return
        val themeStyle = ThemeUtils.instance.getTheme()
        val lockTheme = DialogStyle.getLockState(false)

        // 创建对话框构建器
        val ibinfo = MenuDialog.NoteDialogBuilder()
        ibinfo.setDarkMode(themeStyle.isDarkTheme)
        ibinfo.setBackground(adjustColor(themeStyle.backgroundColor, MenuDialog.Defaults.getDefaultAlpha()))
        ibinfo.setTitleColor(lockTheme)
        // A null snippet means adding, so the title says add and the field starts empty; otherwise
        // the field starts with the snippet's content.
        ibinfo.setBoldTitle(stringOf(if (snippet == null) R.string.note_snippet_add else R.string.note_snippet_edit))
        ibinfo.addInputField(
            requireContext(),
            ThemeUtils.instance.getTheme().accentColor,
            stringOf(R.string.note_snippet_hint),
            snippet?.content ?: "",
            false,
            10,
            2000
        )

        // 设置编辑器回调
        ibinfo.setInputCallback(EditSnippetCallback(snippet, this))

        // 创建并显示对话框
        val dialog = ibinfo.create()
        // On confirm, EditSnippetCallback does the save or update and then dismisses the dialog.
        dialog.show(fm, "edit-snippet-dialog")
    }

    /**
     * 显示列表项的菜单
     */
    fun showItemMenu(snippet: NoteSnippet) {
        // The tags 1 and 2 are the values the click handler below matches for edit and delete.
        val listOptions = listOf(
            OptionItem(tag = 1, title = stringOf(R.string.note_snippet_edit), icon = drawableOf(R.drawable.ic_edit), position = StyleItem.BgStyle.TOP),
            OptionItem(tag = 2, title = stringOf(R.string.note_snippet_delete), icon = drawableOf(R.drawable.ic_delete), important = true, position = StyleItem.BgStyle.BOTTOM),
            DividerItem()
        )

        showListSettingDialog(
            title = stringOf(R.string.note_snippet_more),
            data = listOptions,
            width = GridSizes.maxColumns,
            fragmentManager = childFragmentManager,
            onItemClick = { dialog, item ->
                when (item.id) {
                    // Any other id, such as one from the divider, only dismisses the dialog.
                    1 -> showEditDialog(snippet)
                    2 -> showDeleteDialog(snippet)
                }
                dismissDialog(dialog)
            }
        )
    }
}
