/*
 * Shows the saved drafts in a list, where each row can be expanded or collapsed, and a tapped
 * draft opens a comparison against the view model's current content. doCreateView reads the
 * arguments into the view model, wires the list and its empty view, subscribes to the draft
 * stream, then asks the view model to load. The subscription is in place before loading starts.
 * The companion starts this page for a result with request code 17, and onActivityResult sends
 * back the content the started page returned.
 */
package me.drarebex.leafnote.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import adapter.dsl.onItemChildClick
import adapters.createAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common2.DateFormatStyle
import app.common2.formatDate
import app.extensions.ResourceUtils
import app.tracking.TrackedScreen
import app.viewmodel.DraftViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.model.Draft
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.vmlib.component.observe
import java.util.Date

@TrackedScreen(name = "draft_list")
class DraftListFragment : ThemeFragment<DraftViewModel, LayoutSimpleListBinding>() {

    /**
     * Built lazily on first use. A row shows the full content when contentOpen is set; otherwise
     * it shows contentSimplify, limited to three lines.
     */
    private val adapter: BaseQuickAdapter<Draft, BaseViewHolder> by lazy {
        createAdapter {
            withType(Draft::class.java, R.layout.item_draft) {
                onBind { helper, item ->
                    helper.setText(R.id.tv_content, if (item.contentOpen) {
                        item.content
                    } else {
                        item.contentSimplify
                    })
                    // If the view is missing, the safe call skips it. MAX_VALUE removes the line
                    // limit for expanded rows.
                    helper.getView<TextView>(R.id.tv_content)?.maxLines = if (item.contentOpen) {
                        Integer.MAX_VALUE
                    } else {
                        3
                    }
                    // A draft without createdTime shows the time at which it was bound, so its
                    // displayed time changes each time the row is rebound.
                    helper.setText(R.id.tv_time, (item.createdTime?:Date()).formatDate(DateFormatStyle.DATE_TIME))
                    helper.setText(R.id.tv_toggle, if (item.contentOpen) {
                        R.string.text_collapse
                    } else {
                        R.string.text_expand
                    })
                    // Registering the toggle as a child click target sends its taps to
                    // onItemChildClick below instead of the row click.
                    helper.addOnClickListener(R.id.tv_toggle)
                }

                // Toggles between the full and the shortened draft content
                onItemChildClick(R.id.tv_toggle) { _, _, i ->
                    adapter.getItem(i)?.let {
                        // The flag is stored on the Draft item. notifyItemChanged rebinds only
                        // that row, so onBind picks up the new text, line limit and label.
                        it.contentOpen = !it.contentOpen
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.emptyView.setEmptyTitle(ResourceUtils.getString(R.string.drafts_empty_title))
        binding.emptyView.setEmptyDetail(ResourceUtils.getString(R.string.drafts_empty_detail))
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Reads from the fragment's own adapter, not the parameter. A position with no item does
        // nothing, and null content is passed as an empty string.
        this.adapter.getItem(i)?.let {
            DiffFragment.startHistory(this, viewModel.content, it.content ?: "")
        }
    }

    private fun observeDrafts() {
        // The three callbacks handle data, error and loading in that order. Both data and error
        // hide the loading indicator.
        observe(baseVm.getListObservable(Draft::class.java, null, false), {
            binding.emptyView.hideLoading()
            adapter.setNewData(it.data)
            // With four drafts, the subtitle becomes the drafts title followed by "(4)". An empty
            // list leaves the subtitle as it was.
            if (it.data.isNotEmpty()) {
                (activity as? AppCompatActivity)?.supportActionBar?.subtitle =
                    ResourceUtils.getString(R.string.title_drafts) + "(${it.data.size})"
            }
        }, {
            binding.emptyView.hideLoading()
        }, {
            binding.emptyView.showLoading()
        })
    }

    /** Passes the content returned by the started page back to the caller of this page. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 17 with RESULT_OK is handled. Cancelled or other results are ignored.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            val content = data?.getStringExtra("__result") ?: ""
            activity?.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("__result__", content)
            })
            // The result is set before the page closes, so the caller receives the content.
            activity?.onBackPressed()
        }
    }

    /**
     * Arguments are read before loading, and the observer is registered before loadDrafts runs.
     */
    override fun doCreateView(savedInstanceState: Bundle?) {
        viewModel.readArguments(requireArguments())
        setupViews()
        observeDrafts()
        viewModel.loadDrafts()
    }

    companion object {

        /**
         * These are the extra keys that launch writes. KEY_RESULT matches the extra used when
         * passing content back.
         */
        const val KEY_CONTENT = "__content__"
        const val KEY_NOTE = "__note__"
        const val KEY_RESULT = "__result__"

        @JvmStatic
        fun launch(context: Activity, content: String, note: Note) {
            // The two overloads differ only in whether an activity or a fragment receives the
            // result.
            FragmentContainer.forClassWithTitle(DraftListFragment::class.java, ResourceUtils.getString(R.string.title_drafts))
                .put(KEY_CONTENT, content)
                .put(KEY_NOTE, note)
                .startForResult(context, 17)
        }

        @JvmStatic
        fun launch(context: Fragment, content: String, note: Note) {
            FragmentContainer.forClassWithTitle(DraftListFragment::class.java, ResourceUtils.getString(R.string.title_drafts))
                .put(KEY_CONTENT, content)
                .put(KEY_NOTE, note)
                .startForResult(context, 17)
        }
    }
}
