/*
 * Shows a list of sortable items that the user can reorder by dragging, and saves the new order
 * when the screen is left. The launch helpers store a type under "__type" in the fragment
 * arguments. loadItems reads that type to choose which list to show, and onSourceInteraction reads
 * it again to choose where to save. Each drag move edits adapter.data in place and sets
 * dataChanged, which decides whether anything is saved and whether RESULT_OK is reported.
 */
package app.syredex

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.lorvara.EditorShortcutManager
import app.adapter.setViewVisible
import app.drarerio.BackPressHandler
import app.extensions.ResourceUtils
import app.tracking.TrackedScreen
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import colors.ThemeColors
import drag.ItemDragHelper
import extensions.stringOf
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.model.SortableItem
import adapters.createAdapter
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer
import viewmodel.ConfigViewModel

/**
 * 拖动排序（Drag and Drop）或者说排序列表
 *
 */
@TrackedScreen(name = "sort")
class SortListFragment : ThemeFragment<ConfigViewModel, LayoutSimpleListBinding>(), BackPressHandler {

    /** 启动器，方便传递参数  */
    companion object {
        /**
         * loadItems and onSourceInteraction both switch on these values, so each type loads from
         * and saves to the same list.
         */
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2

        /**
         * Starts this screen for a result with TYPE_FIRST; the caller gets RESULT_OK only when the
         * order changed.
         */
        fun launchFromFragment(f: Fragment, requestCode: Int) {
            FragmentContainer.forClassWithTitle(SortListFragment::class.java, stringOf(R.string.ˎˑ))
                .putInt("__type", TYPE_FIRST)
                .startForResult(f, requestCode)
        }

        fun launchFromActivity(a: Activity, requestCode: Int) {
            FragmentContainer.forClassWithTitle(SortListFragment::class.java, stringOf(R.string.pd))
                .putInt("__type", TYPE_SECOND)
                .startForResult(a, requestCode)
        }
    }

    /**
     * Set by any drag move and never reset, so one move makes the back action save.
     */
    private var dataChanged = false

    /**
     * Lazy, so requireContext runs only when setup first touches the adapter, after the fragment
     * is attached.
     */
    private val adapter: BaseQuickAdapter<SortableItem, BaseViewHolder> by lazy {
        createAdapter {
            val primary = ThemeColors.resolveAttrColor(requireContext(), R.attr.Zc)
            val accent = ThemeColors.resolveAttrColor(requireContext(), R.attr.ˎˈ)
            withType<SortableItem>(R.layout.ˆﾞ) {
                this.setItemBinderBlock { helper, item ->
                    helper.setText(R.id.Z3, item.name)
                    helper.setImageResource(R.id.ـᴵ, item.icon)
                    // The same view id becomes the drag handle in setup; its visibility follows
                    // item.divider.
                    helper.setViewVisible(R.id.ٴﾞ, item.divider)
                    helper.setTextColor(R.id.Z3, if (item.divider) accent else primary)
                }
            }

        }
    }

    override fun setup(savedInstanceState: Bundle?) {
        adapter.setNewData(loadItems())
        // 设置排序列表
        val helper = ItemDragHelper()
        // This is the same view that the binder hides for divider items (shown for all others).
        helper.setDragHandleId(R.id.ٴﾞ)
        helper.setOnItemMoveListener(object : ItemDragHelper.OnItemMoveListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                try {
                    dataChanged = true
                    // 移动 item 的位置
                    val model = adapter.getItem(fromPosition)!!
                    adapter.data.removeAt(fromPosition)
                    adapter.data.add(toPosition, model)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    LogUtils.e(e.toString())
                }
            }
        })
        helper.attachTo(binding.recyclerView)
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.recyclerView.adapter = adapter
        binding.shadowView.attachTo(binding.recyclerView)
    }

    override fun onSourceInteraction(
        source: BackPressHandler.Source,
        interaction: BackPressHandler.Interaction,
    ) {
        // 保存数据更改
        if (dataChanged) {
            // A missing or unknown type saves nothing but still sets RESULT_OK.
            when (arguments?.getInt("__type")) {
                TYPE_FIRST -> EditorShortcutManager.saveShortcuts(adapter.data)
                TYPE_SECOND -> DrawerSortItems.save(adapter.data)
                else -> {}
            }
            activity?.setResult(Activity.RESULT_OK)
            interaction.proceed()
        } else {
            // Both branches proceed, so leaving is never blocked.
            interaction.proceed()
        }
    }

    /**
     * 加载排序对象列表
     *
     * @return 排序对象列表
     */
    fun loadItems(): List<SortableItem> {
        // With no arguments or an unknown type the list is empty and the empty view set in setup
        // is shown.
        return when (arguments?.getInt("__type")) {
            TYPE_FIRST -> EditorShortcutManager.getShortcutSortableItems()
            TYPE_SECOND -> DrawerSortItems.items()
            else -> emptyList()
        }
    }
}
