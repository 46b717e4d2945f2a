/*
 * Shows the items in the trash as a list. Tapping an item hands it to the trash manager with
 * callbacks that restore or delete it. The options menu empties the whole trash after
 * confirmation. setupViews attaches the adapter, then loadData subscribes to a single-item
 * observable and a list observable, then it asks the view model for the trash contents. List
 * results fill the adapter, and each single-item success triggers a fresh load.
 */
package app.ui.message

import adapters.createAdapter
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common2.DateFormatStyle
import app.blur.dismissDialog
import dialogs.buildConfirmDialog
import app.common2.formatDate
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.tintDrawable
import adapter.dsl.onItemClick
import java.util.Date
import livedata.DataWorker
import livedata.EventLiveData
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentTrashBinding
import me.drarebex.leafnote.manager.ITrashManager
import me.drarebex.leafnote.manager.impl.TrashManager
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import files.ImageType
import app.tracking.TrackedScreen
import app.viewmodel.TrashViewModel

@TrackedScreen(name = "trash")
class TrashFragment : ThemeFragment<TrashViewModel, FragmentTrashBinding>() {

    /**
     * The manager is the TrashManager object itself, so every use here shares that one instance.
     */
    private val trashManager: ITrashManager = TrashManager

    /**
     * Built lazily on first access in setupViews. The theme style is read once at that point, so
     * icon tints keep the colours from when the adapter was created.
     */
    private val adapter: BaseQuickAdapter<ITrashManager.TrashItem, BaseViewHolder> by lazy {
        createAdapter {
            val style = ThemeUtils.getInstance().theme
            withType(ITrashManager.TrashItem::class.java, R.layout.trashItem) {
                setItemBinderBlock { helper, item ->
                    if (item.dir) {
                        helper.setText(R.id.title, item.name)
                        helper.setImageDrawable(R.id.icon, tintDrawable(ResourceUtils.getDrawable(R.drawable.folderIcon), style.accentColor))
                    } else {
                        helper.setText(R.id.title, item.name)
                        helper.setImageDrawable(R.id.icon, tintDrawable(ResourceUtils.getDrawable((item.type ?: ImageType.NOTE).iconRes), style.imageTintColor))
                    }
                    // The source is appended only when it is non-empty. A `from` of "Inbox" gives
                    // "<date>, Inbox", while an empty `from` leaves just the date.
                    helper.setText(R.id.subtitle, Date(item.date).formatDate(DateFormatStyle.DATE_SIMPLE_ONLY) + (if (TextUtils.isEmpty(item.from)) "" else ", " + item.from))
                }
                onItemClick { _, _, position ->
                    val item = adapter.getItem(position)
                    if (item != null) {
                        // The last two lambdas route the manager's outcome back to the view model
                        // as a restore or a delete of this item.
                        trashManager.restoreItem(item, childFragmentManager, { viewModel.restoreTrashItem(item) }, { viewModel.deleteTrashItem(item) })
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the empty-trash action does
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.trashMenu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.emptyTrash -> {
                buildConfirmDialog(ResourceUtils.getString(R.string.emptyTrashTitle), ResourceUtils.getString(R.string.emptyTrashMessage), onConfirm = { dialog ->
                    trashManager.clearTrash()
                    viewModel.loadTrashItems()
                    dismissDialog(dialog)
                }).show(parentFragmentManager, "empty-trash-box")
            }
        }
        // super is returned even after handling emptyTrash, so the click is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.shadowView.attachTo(binding.recyclerView)

        // Observers are registered before the load is requested, so its result has somewhere to
        // go.
        loadData()
        viewModel.loadTrashItems()
    }

    private fun loadData() {
        val observable = observableVm().getObservable(ITrashManager.TrashItem::class.java)
        val worker = DataWorker<ITrashManager.TrashItem>()
        worker.onSuccess {
            viewModel.loadTrashItems()
        }
        worker.onError {
            ToastHelper.show(it.message)
        }
        // Event data takes the sticky flag explicitly; everything else is observed plainly.
        if (!worker.sticky && observable is EventLiveData<*>) {
            // This branch runs only when sticky is false, so observeWith always receives false
            // here.
            observable.observeWith(this, worker.sticky, worker.observer)
        } else {
            observable.observe(this, worker.observer)
        }

        val listObservable = observableVm().getListObservable(ITrashManager.TrashItem::class.java, null, false)
        val listWorker = DataWorker<List<ITrashManager.TrashItem>>()
        listWorker.onSuccess {
            // The empty view is shown on every list result. The RecyclerView's empty-view binding
            // decides what is visible once the new data is set.
            binding.emptyView.show()
            adapter.setNewData(it.data)
        }
        listWorker.onError {
            ToastHelper.show(it.message)
        }
        if (!listWorker.sticky && listObservable is EventLiveData<*>) {
            listObservable.observeWith(this, listWorker.sticky, listWorker.observer)
        } else {
            listObservable.observe(this, listWorker.observer)
        }
    }

    companion object {

        fun start(context: Context) {
            // Opens this fragment inside a FragmentContainer, titled with the trash string.
            FragmentContainer.forClassWithTitle(TrashFragment::class.java, ResourceUtils.getString(R.string.trashTitle)).start(context)
        }
    }
}
