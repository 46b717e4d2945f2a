/*
 * Lists sync failures, or stored strings wrapped as failures, and offers actions on each entry.
 * The fragment type argument set by the companion start method decides, in onCreate7, both where
 * the list comes from and how rows are drawn. Tapping a row opens an action list whose choice
 * leads to a sync screen, a retry confirm, a detail dialog or a delete confirm. View-model
 * observers reload the list and show failure messages as toasts.
 */
package app.crashreport

import adapters.createAdapter
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.blur.dismissDialog
import dialogs.showConfirmDialog
import app.drarerio.showInChildFragment
import dialogs.showInfoDialog
import app.drarerio.showListSettingDialog
import drawable.BackgroundKt.createRoundedBackground
import adapter.dsl.onItemClick
import livedata.ObserverBuilder
import livedata.SingleLiveEvent
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.model.MenuDataProvider
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.DiffFragment
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.store.KV
import app.common2.GridSizes
import app.sync.SyncFailure
import app.tracking.TrackedScreen
import app.extensions.dp
import extensions.setAlphaCompat
import extensions.stringOf
import extensions.toast
import utils.toastRes
import app.adapter.setViewVisible
import app.viewmodel.AppSyncViewModel

@TrackedScreen(name = "report")
class ReportFragment : ThemeFragment<AppSyncViewModel, LayoutSimpleListBinding>() {

    /**
     * True only when the fragment type argument equals 4. It selects the data source in loadItems,
     * hides each row's message text and is passed on to DiffFragment.startSync.
     */
    private var stateReport = false
    /**
     * Replaced wholesale by each loadItems call; setupRecycler hands the adapter a copy.
     */
    private var items: List<SyncFailure> = emptyList()

    private val adapter: BaseQuickAdapter<SyncFailure, BaseViewHolder> by lazy {
        createAdapter {
            withType(SyncFailure::class.java, R.layout.layout_recycle_item) {
                setItemBinderBlock { helper, item ->
                    val path = item.path.replace(NoteFileUtils.getRootPath(), "root")
                    helper.setText(R.id.id_title, path)
                    helper.setViewVisible(R.id.id_content_text, !stateReport)
                    helper.setText(R.id.id_content_text, item.displayMessage)
                    // Rows where isRecoverable() is false are drawn at 0.8 alpha so they look
                    // dimmed.
                    helper.itemView.setAlphaCompat(
                        if (item.isRecoverable()) 1.0f else 0.8f
                    )
                    helper.itemView.background = createRoundedBackground(
                        themeStyle.foregroundColor, 10f.dp.toFloat()
                    )
                }
                onItemClick { adapter, _, position ->
                    (adapter.getItem(position) as? SyncFailure)?.let { showItemOptions(it) }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, Android does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menuItem5, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.id_settings -> {
                SyncManager.showLogList(requireContext(), childFragmentManager)
            }
        }
        // The super result is returned even after id_settings is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate7(savedInstanceState: Bundle?) {
        // Must run first, because loadItems reads stateReport. The key must match the one written
        // in start.
        stateReport = arguments?.getInt("__args_key_fragment_type") == 4
        loadItems()
        setupRecycler()
        setupObservers()
    }

    // ------------------------------------------------------------------------
    // Private initialization
    // ------------------------------------------------------------------------

    private fun loadItems() {
        // When the flag is false, each stored string becomes the first argument of a SyncFailure
        // whose other three arguments are empty strings.
        items = if (stateReport) {
            SyncManager.getFailures()
        } else {
            KV.get().getStringSet(stringOf(R.string.SAVE_KEY))!!.map {
                SyncFailure.of(it!!, "", "", "")
            }.toList()
        }
        // With no items the empty view is shown; otherwise it is hidden.
        if (items.isEmpty()) binding.emptyView.show() else binding.emptyView.hide()
        adapter.setNewData(items)
    }

    private fun setupRecycler() {
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.recyclerView.adapter = adapter

        binding.emptyView.setEmptyTitle(stringOf(R.string.string_empty_report))
        binding.emptyView.setEmptyDetail(stringOf(R.string.string_empty_report_desc))

        binding.shadowView.attachTo(binding.recyclerView)

        adapter.setNewData(items.toList())
    }

    private fun setupObservers() {
        // Each emission reloads the whole list from its source; the emitted values are not read.
        vm.getListObservable(String::class.java, null, false).observe(this) { loadItems() }

        // Failed sync results only show their message as a toast
        val observable = vm.getObservable(SyncFailure::class.java)
        val builder = ObserverBuilder<SyncFailure>()
        builder.onFail { toast(it.message) }
        // The SingleLiveEvent path, with its stickiness flag, is taken only when the builder is
        // not sticky; every other case uses plain observe.
        if (!builder.isSticky() && observable is SingleLiveEvent<*>) {
            observable.observeWith(this, builder.isSticky(), builder.build())
        } else {
            observable.observe(this, builder.build())
        }
    }

    // ------------------------------------------------------------------------
    // Action handlers
    // ------------------------------------------------------------------------

    private fun showItemOptions(failure: SyncFailure) {
        val items = MenuDataProvider.getSyncHandleOptionItems(requireContext(), failure)
        showListSettingDialog(
            stringOf(R.string.string_choose_action),
            items,
            GridSizes.twoThirdsWidth,
            childFragmentManager
        ) { dialog, item ->
            when (item.id) {
                // Ids 61 and 62 share one handler, which decides the message and action from the
                // id.
                60 -> DiffFragment.startSync(requireContext(), failure, stateReport)
                61, 62 -> showRetryDialog(item.id, failure)
                63 -> showItemDetail(failure)
                64 -> showDeleteConfirm(failure)
                else -> {}
            }
            // The list dialog is dismissed after any choice, including ids not matched above.
            dialog.dismissDialog()
        }
    }

    private fun showRetryDialog(type: Int, failure: SyncFailure) {
        // Any other type gives an empty message.
        val message = when (type) {
            61 -> stringOf(R.string.string_sync_local)
            62 -> stringOf(R.string.string_sync_cloud)
            else -> ""
        }
        showConfirmDialog(
            content = message,
            rightText = stringOf(R.string.string_confirm),
            onRightClick = {
                when (type) {
                    // Id 62 pulls and id 61 pushes, matching the cloud and local messages chosen
                    // above.
                    62 -> viewModel.pullCloudData(requireContext(), failure)
                    61 -> viewModel.pushCloudData(requireContext(), failure)
                }
                it.dismissDialog()
            }
        ).showInChildFragment(this)
    }

    private fun showItemDetail(failure: SyncFailure) {
        // Only a non-empty detail gets a left button that opens CrashDetailFragment. Otherwise the
        // dialog has just the message and right text.
        if (!TextUtils.isEmpty(failure.detail)) {
            val content = stringOf(R.string.string_detail_message)
            val rightText = stringOf(R.string.string_detail_delete)
            showInfoDialog(
                content = content,
                leftText = stringOf(R.string.string_detail_detail),
                rightText = rightText,
                onLeftClick = {
                    CrashDetailFragment.launchDetail(requireContext(), failure.detail ?: "")
                    it.dismissDialog()
                }
            ).showInChildFragment(this)
        } else {
            showInfoDialog(
                content = stringOf(R.string.string_detail_message),
                rightText = stringOf(R.string.string_detail_delete)
            ).showInChildFragment(this)
        }
    }

    private fun showDeleteConfirm(failure: SyncFailure) {
        showConfirmDialog(
            content = stringOf(R.string.string_delete_failure),
            onRightClick = {
                SyncManager.removeFailure(failure)
                toastRes(R.string.string_retry_done)
                it.dismissDialog()
            }
        ).showInChildFragment(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            // Wraps the fragment in a FragmentContainer titled string_report and stores the type
            // under the key read in onCreate7.
            FragmentContainer.create(ReportFragment::class.java, R.string.string_report)
                .putArg("__args_key_fragment_type", type)
                .setContainerType(4)
                .launch(context)
        }
    }
}
