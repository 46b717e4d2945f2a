/*
 * Shows a scrollable list of folders, notes and images for a folder, review type, tag or
 * timestamp, in a themed fragment backed by NotesViewModel. doCreateView passes the arguments to
 * the view model, sizes the theme header, wires the RecyclerView and its click handlers,
 * subscribes to view-model observables and then asks for data. The list observer pushes items into
 * the lazily created NotesAdapter. A tap opens the item, and the more button or a long press opens
 * an options menu; in selection mode all three only toggle the row. Companion helpers build
 * instances or launch the fragment in a container with arguments under the ARG_ keys.
 */
package me.drarebex.leafnote.view.homepage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.ClickThrottle
import click.ItemClickBinder
import eltetro.NoteListItem
import com.bumptech.glide.Glide
import app.common2.DateFormatStyle
import app.common2.FolderHolder
import app.common2.formatDate
import app.config.DebugLog
import display.DrawableUtils
import utils.ScreenUtils
import events.EventPoster
import extensions.dp2px
import extensions.withAlpha
import java.util.Date
import loader.Chain
import logging.LogUtils
import app.image3.ImageManager
import app.image3.NoteManager
import app.image3.TagManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentNotesBinding
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.NoteTag
import me.drarebex.leafnote.model.ReviewType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.utils.device.DeviceUtils
import me.drarebex.vmlib.component.observeOn
import me.drarebex.vmlib.component.observeOnList
import app.lorvara.OptionsMenuManager
import app.notes.repo.NotesRepo
import app.tracking.TrackedScreen
import uikit.AttrUtils
import intent.IntentBuilder
import app.viewmodel.NotesViewModel

@TrackedScreen(name = "notes")
class NotesFragment : ThemeFragment<NotesViewModel, FragmentNotesBinding>(),
    NotesAdapter.OnLayoutChangedListener, NotesAdapter.OnTagClickListener {

    /**
     * Observe the data changes
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // A Long emission only redraws the rows already held by the adapter; it requests no new
        // data.
        observableVm().getObservable(Long::class.java).observeOn(this) {
            onSuccess {
                adapter.notifyDataSetChanged()
            }
        }
        // Only the FINISHED state of the loading chain stops the pull-to-refresh spinner; other
        // states leave it as it is.
        observableVm().getObservable(Chain.State::class.java).observeOn(this) {
            onSuccess {
                if (it.data == Chain.State.FINISHED) {
                    binding.refreshLayout.isRefreshing = false
                }
            }
        }

        // The first lambda handles each new list: it hides the list shadow, shows the empty view
        // and replaces the adapter data. The trailing lambda shows the empty view when the adapter
        // has no rows and hides it otherwise.
        observableVm().getListObservable(NoteListItem::class.java, null, false).observeOnList(this, {
            DebugLog.logLoading { "#observeOnList.NoteListItem $this" }
            binding.shadowListView.hideShadow()
            binding.emptyView.show()
            adapter.setNewData(it.data)
        }) {
            if (adapter.data.isEmpty()) {
                binding.emptyView.show()
            } else {
                binding.emptyView.hide()
            }
        }

        // A ReloadEvent leads to a full reload through the view model rather than a local redraw.
        observableVm().getObservable(NotesViewModel.ReloadEvent::class.java).observeOn(this) {
            onSuccess {
                DebugLog.logLoading { "#observeOn.NoteListConfigChanged $this" }
                vm.loadData()
            }
        }
    }

    /**
     * Sizes the header image from the screen width. For a 1200 px screen, a tablet in portrait
     * gets 800 and any device in landscape gets 600, while a phone in portrait keeps its layout
     * width. Without a top background the image is cleared and the layout params are left alone.
     */
    private fun applyThemeStyle() {
        val theme = ThemeUtils.getInstance().theme
        if (theme.topBackground == null) {
            binding.topDecorImage.setImageDrawable(null)
        } else {
            val width = ScreenUtils.getScreenWidth()
            val layoutParams = binding.squareLayout.layoutParams
            val mlp = layoutParams as ViewGroup.MarginLayoutParams
            if (DeviceUtils.isTablet(context)) {
                if (AppManager.isLandscape()) {
                    mlp.width = width / 2
                } else {
                    mlp.width = width * 2 / 3
                }
            } else {
                if (AppManager.isLandscape()) {
                    mlp.width = width / 2
                }
            }
            // The negative margin of one toolbar height pulls the header up behind the toolbar.
            mlp.topMargin = -AttrUtils.getAttrDimension(context, R.attr.toolbarHeight)
            binding.squareLayout.layoutParams = mlp
            Glide.with(this).load(theme.topBackground).into(binding.topDecorImage)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLog.logLoading { "#onViewCreated $this" }
    }

    /**
     * Order matters here: the arguments reach the view model and the observers exist before the
     * first load is requested.
     */
    override fun doCreateView(savedInstanceState: Bundle?) {
        vm.readArguments(arguments)
        applyThemeStyle()
        setupRecyclerView()
        observeData()
        DebugLog.logLoading { "#doCreateView $this" }
        vm.loadData()
    }

    fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView as View)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (activity as? HomeNavigator)?.onListScrolled(recyclerView, dx, dy)
            }
        })

        // The multi-select argument puts the adapter into selection mode before any click handler
        // can run.
        if (arguments?.getBoolean(ARG_MULTI_SELECT_MODE, false) == true) {
            adapter.selectionMode = true
        }

        ItemClickBinder.bindItemClick(adapter) { _, _, position ->
            if (adapter.selectionMode) {
                adapter.toggleSelection(position)
                return@bindItemClick
            }

            // jump to folder items
            LogUtils.d("clicked note list item")

            // The position indexes adapter.data directly. The branches are checked in order
            // folder, note, image, so the first non-null field wins, and an item with none of them
            // does nothing.
            val listItem = adapter.data[position]
            val folder = listItem.folder
            val note = listItem.note
            val image = listItem.image
            when {
                folder != null -> {
                    // The folder is posted as a FolderHolder event before the host navigates; if
                    // the activity is not a HomeNavigator, the navigation is skipped.
                    EventPoster.post(FolderHolder(folder))
                    (activity as? HomeNavigator)?.navigateToFolder(folder)
                }
                note != null -> NoteManager.INSTANCE.openNote(requireContext(), note)
                image != null -> ImageManager.openGallery(requireContext(), image)
            }
        }

        ClickThrottle.bindChildClick(adapter) { _, view, position ->
            if (adapter.selectionMode) {
                adapter.toggleSelection(position)
                return@bindChildClick
            }

            val listItem = adapter.data[position]
            // Only the iv_more child is handled; clicks on other child ids fall through with no
            // effect.
            when (view?.id) {
                R.id.iv_more -> {
                    val folder = listItem.folder
                    val note = listItem.note
                    val image = listItem.image
                    when {
                        folder != null -> OptionsMenuManager.showFolderOptionsMenu(requireContext(), folder, childFragmentManager)
                        note != null -> OptionsMenuManager.showNoteOptionsMenu(requireContext(), note, false, childFragmentManager)
                        image != null -> OptionsMenuManager.showImageOptionsMenu(requireContext(), image, childFragmentManager)
                    }
                }
            }
        }

        // Unlike the more button, the long press tests each field on its own rather than taking
        // the first match. Returning true consumes the gesture.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (adapter.selectionMode) {
                adapter.toggleSelection(position)
                return@setOnItemLongClickListener true
            }

            // show options menu
            val childManager = childFragmentManager
            adapter.data[position].apply {
                folder?.let {
                    OptionsMenuManager.showFolderOptionsMenu(requireContext(), it, childManager)
                }
                note?.let {
                    OptionsMenuManager.showNoteOptionsMenu(requireContext(), it, false, childManager)
                }
                image?.let {
                    OptionsMenuManager.showImageOptionsMenu(requireContext(), it, childManager)
                }
            }
            true
        }

        binding.shadowListView.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.setEmptyView(binding.emptyView as View, 1)
        // Pull-to-refresh starts a repository sync; the spinner is cleared by the Chain.State
        // observer when FINISHED arrives.
        binding.refreshLayout.setOnRefreshListener { refreshNotes() }

        // Init the fast scroll view related stuffs
        val trackWidth = dp2px(6f)
        // The fast scroller track is 6 dp wide with the theme contrast colour at 20% alpha, and
        // the handle is 6 by 50 dp at 30% alpha.
        val thumbColor = if (isDarkTheme2()) Color.WHITE else Color.BLACK
        val c = thumbColor.withAlpha(.2f)
        val c2 = thumbColor.withAlpha(.3f)
        binding.fastScroller.apply {
            attachRecyclerView(binding.recyclerView)
            setTrackDrawable(DrawableUtils.getDrawable(c, trackWidth.toFloat()))
            setTrackWidth(trackWidth)
            setHandlePadding(dp2px(50f))
            setHandleSize(trackWidth, dp2px(50f))
            setHandleDrawable(DrawableUtils.getDrawable(c2, trackWidth.toFloat()))
        }
    }

    private fun refreshNotes() {
        NotesRepo.getInstance().startSync()
    }

    val folder: Folder?
        get() = vm.folder

    /**
     * Falls back to the repository's current folder when the view model holds none.
     */
    val folderOrDefault: Folder
        get() = folder ?: NotesRepo.getInstance().getCurrentFolder()

    /**
     * Holds only the rows the user selected, not the whole list.
     */
    val notes: List<NoteListItem>
        get() = adapter.selectedItems

    /**
     * Updates the view model and reloads; the scroll reset touches the binding only once the view
     * exists, so this can be called before the view is created.
     */
    fun setFolder(folder: Folder?) {
        DebugLog.logLoading { "#observeOnList.setFolder $this $folder" }
        vm.folder = folder
        vm.loadData()
        if (view != null) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Same flow as setFolder, but it filters by review type instead.
     */
    fun setReviewType(reviewType: ReviewType?) {
        vm.reviewType = reviewType
        vm.loadData()
        if (view != null) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Created lazily on first use in setupRecyclerView; the fragment itself is passed as both the
     * layout and the tag listener.
     */
    private val adapter by lazy { NotesAdapter(this, this) }

    companion object {

        /**
         * Bundle keys read back through the arguments handed to the view model and
         * setupRecyclerView.
         */
        const val ARG_FOLDER = "__arg_folder__"
        const val ARG_TAG = "__arg_tag__"
        const val ARG_TIMESTAMP = "__arg_timestamp__"
        const val ARG_REVIEW_TYPE = "__arg_review_type__"
        const val ARG_MULTI_SELECT_MODE = "__arg_multi_select_mode__"

        @JvmStatic
        fun navigateToTimestamp(context: Context, timestamp: Long, custom: IntentBuilder.Builder<*>.() -> Unit = {}) {
            FragmentContainer.forClassWithTitle(NotesFragment::class.java, Date(timestamp).formatDate(DateFormatStyle.DATE_ONLY))
                .putLong(ARG_TIMESTAMP, timestamp)
                .putInt("__args_key_exit_direction", 2)
                .withDirection(1)
                .apply(custom)
                .start(context)
        }

        @JvmStatic
        fun navigateToTag(context: Context, tag: NoteTag, custom: IntentBuilder.Builder<*>.() -> Unit = {}) {
            // The title is the tag name prefixed with "# ", and the tag itself travels as a
            // Serializable extra.
            FragmentContainer.forClassWithTitle(NotesFragment::class.java, "# ${tag.name}")
                .putSerializable(ARG_TAG, tag)
                .putInt("__args_key_exit_direction", 2)
                .withDirection(1)
                .apply(custom)
                .start(context)
        }

        @JvmStatic
        fun newFolderInstance(folder: Folder) = NotesFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_FOLDER, folder) }
        }

        @JvmStatic
        fun newReviewTypeInstance(reviewType: ReviewType) = NotesFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_REVIEW_TYPE, reviewType) }
        }
    }

    /**
     * Implemented by the hosting activity. The fragment reaches it through a safe cast, so a host
     * that does not implement it has its scroll and folder navigation ignored.
     */
    interface HomeNavigator {
        fun navigateToFolder(folder: Folder, title: String? = null)
        fun onListScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    }

    override fun onTagClick(tag: String) {
        // Resolves the tag name to a NoteTag and opens its list; nothing happens when the fragment
        // is detached and has no context.
        val noteTag = TagManager.getTagByName(tag)
        context?.let { navigateToTag(it, noteTag) }
    }

    override fun onLayoutChanged() {
        // Any adapter layout change hides the list shadow, as a new list does.
        binding.shadowListView.hideShadow()
    }
}
