/*
 * Runs a note search screen in which queries typed or submitted in the toolbar SearchView go to
 * the view model, and results arrive through observeSearchResults into a list adapter with a
 * result-count header. The search history is shown as tappable tags that refill the query. The
 * suppressNextSearch flag links tag clicks to onQueryTextSubmit so that replaying a history entry
 * does not record it again. Clearing the query resets the list, the header, the history and the
 * empty state. The config menu item opens the search settings dialog and re-runs the current query
 * once the dialog reports back.
 */
package me.drarebex.leafnote.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import app.config.TrackManager
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.adjustAlpha
import app.extensions.dp
import app.extensions.dpCompact
import app.extensions.hide
import app.extensions.setOnClick
import app.extensions.setVisible
import app.extensions.show
import app.tracking.TrackedScreen
import display.DrawableUtils
import utils.ViewPagerHelper
import app.viewmodel.SearchViewModel
import adapters.createAdapter
import adapter.dsl.onItemChildClick
import adapter.dsl.onItemClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentSearchListBinding
import me.drarebex.leafnote.manager.SearchManager
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.note.ViewerActivity
import me.drarebex.vmlib.component.observe

@TrackedScreen(name = "search")
class SearchFragment : ThemeFragment<SearchViewModel, FragmentSearchListBinding>(), SearchView.OnQueryTextListener {

    companion object {
        /**
         * Opens this fragment in FragmentContainer with the search title as the screen title.
         */
        fun launch(context: Context) {
            FragmentContainer.forClassWithTitle(
                SearchFragment::class.java, ResourceUtils.getString(R.string.search_title)).start(context)
        }
    }

    private var searchView: SearchView? = null
    // Set when a history tag fills in the query, so the query is not added to the history again.
    private var suppressNextSearch = false
    private var resultCountView: AppCompatTextView? = null
    /**
     * Read from the search configuration when the fragment is created, and read again after the
     * config dialog callback runs.
     */
    private var titleOnly: Boolean = SearchManager.getCurrentConfiguration().titleOnly

    private val adapter: BaseQuickAdapter<SearchManager.QueryResult, BaseViewHolder> by lazy {
        createAdapter<SearchManager.QueryResult, BaseViewHolder> {
            withType(SearchManager.QueryResult::class.java, R.layout.item_search_result) {
                // Binds one result row. The content line shows the encrypted placeholder only when
                // the note is encrypted and the view model is not searching; otherwise it shows
                // the result's display text.
                setItemBinderBlock { helper, item ->
                    val shouldEncrypt = item.note.isEncrypted
                    helper.setImageResource(R.id.iv_type, item.note.type.iconRes)
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_content,
                        if (shouldEncrypt && !viewModel.isSearching) ResourceUtils.getString(R.string.note_encrypted) else item.getDisplayText())
                    helper.setText(R.id.tv_more,
                        ResourceUtils.getString(R.string.search_more_sections, item.sections.size - 3))
                    helper.setGone(R.id.iv_expand, item.isExpandable())
                }

                onItemChildClick(R.id.iv_expand) { adapter, view, position ->
                    (adapter.getItem(position) as? SearchManager.QueryResult)?.let {
                        // Flips the result's collapsed state, then redraws only that row.
                        it.toggleCollapsed()
                        // Adapter positions include the header view.
                        adapter.notifyItemChanged(position + 1)
                    }
                }

                // Opens the note in the viewer and passes the current query along with it.
                onItemClick { _, _, position ->
                    adapter.getItem(position)?.note?.let {
                        ViewerActivity.start(requireContext(), it, viewModel.query)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu would never be called and the SearchView
        // would not exist.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        searchView!!.setOnQueryTextListener(this)
        searchView!!.queryHint = ResourceUtils.getString(R.string.search_hint)
        // Keeps the search field open from the start instead of showing only the search icon.
        searchView!!.setIconifiedByDefault(false)
        searchView!!.isIconified = false
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            // Collapsing the search view leaves the screen. Returning false stops the collapse,
            // because the screen is closing anyway.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                activity?.onBackPressed()
                return false
            }
        })
        // Expands the action view right away so the user can type without tapping the search item
        // first.
        searchItem.expandActionView()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            activity?.onBackPressed()
        } else if (id == R.id.action_search_config) {
            // Hides the keyboard before the settings dialog appears.
            searchView?.let(ViewPagerHelper::hideSoftInput)
            // Re-runs the search with the new settings only if a query is already active; an empty
            // query does nothing.
            val callback: () -> Unit = {
                if (!TextUtils.isEmpty(viewModel.query)) {
                    titleOnly = SearchManager.getCurrentConfiguration().titleOnly
                    viewModel.search()
                }
            }
            SearchManager.showEditorDialog(callback, childFragmentManager)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Only a cleared query is handled here; non-empty typing is ignored until the query is
        // submitted.
        if (TextUtils.isEmpty(newText)) {
            // Clearing the stored query means that later submitting the previous text again is not
            // treated as a repeat and runs a fresh search.
            viewModel.query = ""

            adapter.setNewData(ArrayList())
            refreshHistoryTags()

            binding.shadowView.setOffset(0)

            binding.emptyLayout.hide()
            resultCountView?.text = ""

            // Shows the history again, since a result arriving hides it.
            setHistoryHidden(false)

            binding.emptyView.setEmptyTitle(ResourceUtils.getString(R.string.search_empty_title))
            binding.emptyView.setEmptyDetail(ResourceUtils.getString(R.string.search_empty_detail))
            binding.emptyView.showEmptyState()
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting the query that is already active does not search again. The flag is still
        // cleared here, so a tag tap that repeats the current query cannot leave the flag set and
        // skip recording the next real search.
        if (TextUtils.equals(query, viewModel.query)) {
            suppressNextSearch = false
            return true
        }

        viewModel.query = query ?: ""
        viewModel.search()
        // Typed queries are added to the history; a query filled in by a history tag only clears
        // the flag.
        if (!suppressNextSearch) {
            SearchManager.addSearchHistory(viewModel.query)
        } else {
            suppressNextSearch = false
        }
        searchView?.let(ViewPagerHelper::hideSoftInput)
        TrackManager.trackLegacy("search_do_search")
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("search_entry")

        binding.emptyView.showEmptyState()

        // Starts with an empty list so the header can be added and shown before any result
        // arrives.
        adapter.setNewData(ArrayList())
        binding.recyclerView.adapter = adapter
        binding.shadowView.attachTo(binding.recyclerView)

        resultCountView = AppCompatTextView(requireContext())
        resultCountView?.textSize = 12F
        resultCountView?.setTextColor(themeStyle.textColorSecondary)
        resultCountView?.setPadding(
            15f.dp, 4f.dp, 15f.dp, 4f.dp
        )
        // The count header takes adapter position 0, which is why result rows are offset by one
        // when notified.
        adapter.addHeaderView(resultCountView)

        // Clears the stored history and rebuilds the tags so the tag area becomes empty.
        binding.deleteIcon.setOnClick {
            SearchManager.clearSearchHistory()
            refreshHistoryTags()
        }
        refreshHistoryTags()

        val scrollerWidth = 6f.dp
        // The scroller colour follows the theme: white on dark, black on light. The track is drawn
        // at 20% alpha and the handle at 30%.
        val colorTruth = if (isDarkTheme2()) Color.WHITE else Color.BLACK
        binding.fastScroller.attachRecyclerView(binding.recyclerView)
        binding.fastScroller.setTrackDrawable(
            DrawableUtils.getDrawable(colorTruth.adjustAlpha(0.2f), scrollerWidth.toFloat()))
        binding.fastScroller.setTrackWidth(scrollerWidth)
        binding.fastScroller.setHandlePadding(50f.dp)
        binding.fastScroller.setHandleSize(scrollerWidth, 50f.dp)
        binding.fastScroller.setHandleDrawable(
            DrawableUtils.getDrawable(colorTruth.adjustAlpha(0.3f), scrollerWidth.toFloat()))

        observeSearchResults()
    }

    fun setHistoryHidden(hide: Boolean) {
        binding.historyLayout.setVisible(!hide)
        binding.flowLayout.setVisible(!hide)
    }

    /**
     * Rebuilds every tag from scratch, so calling it repeatedly never duplicates chips.
     */
    fun refreshHistoryTags() {
        binding.flowLayout.removeAllViews()
        for (tag in SearchManager.getSearchHistory()) {
            val flowLayout = binding.flowLayout
            val textView = AppCompatTextView(requireContext())
            textView.text = tag
            textView.textSize = 12F
            textView.setTextColor(ResourceUtils.getThemeColor(textView.context, R.attr.tagTextColor))
            textView.setPadding(
                12f.dpCompact, 4f.dpCompact, 12f.dpCompact, 4f.dpCompact
            )
            textView.background = DrawableUtils.getDrawable(
                ResourceUtils.getThemeColor(textView.context, R.attr.tagBackgroundColor), 20f.dp.toFloat())
            textView.setOnClick {
                // Set before setQuery because submitting with true calls onQueryTextSubmit at
                // once, which reads the flag.
                suppressNextSearch = true
                searchView?.setQuery(tag, true)
            }
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginEnd = 4f.dpCompact
            lp.bottomMargin = 4f.dp
            textView.layoutParams = lp
            flowLayout.addView(textView)
        }
    }

    private fun observeSearchResults() {
        // Each success either adds one batch of results or, when udf3 is true, finishes the
        // search. In both cases the history is hidden afterwards.
        observe(SearchManager.QueryResult::class.java, success = {
            if (it.udf3) {
                binding.shadowView.reset()

                // If the search ends with no rows, the "no results" empty state replaces the list.
                if (adapter.data.isEmpty()) {
                    binding.emptyView.setEmptyTitle(ResourceUtils.getString(R.string.search_empty_result_title))
                    binding.emptyView.setEmptyDetail(ResourceUtils.getString(R.string.search_empty_result_detail))

                    binding.emptyLayout.hide()
                    refreshHistoryTags()

                    binding.emptyView.showEmptyState()
                }
                ToastHelper.show(R.string.search_finished)

                // The final count covers all rows the batches added. For example, batches of 3 and
                // then 2 results end at 5.
                resultCountView?.text = ResourceUtils.getString(R.string.search_result_count, adapter.data.size)
            } else {
                binding.shadowView.reset()

                binding.emptyView.hide()
                binding.emptyLayout.show()

                // Results are appended, so the header count grows as each batch comes in: 3, then
                // 5.
                adapter.addData(it.data)
                resultCountView?.text = ResourceUtils.getString(R.string.search_result_count, adapter.data.size)
            }
            setHistoryHidden(true)
        }, fail = {
            binding.shadowView.reset()

            adapter.setNewData(ArrayList())
            if (adapter.data.isEmpty()) {
                binding.emptyView.resetEmptyState()
            }
        })
    }
}
