/*
 * Shows a full-screen popup dropped from an anchor view that lists a folder and note tree, plus
 * entries for the root and for all notes. show() inflates the binding, builds the list adapter,
 * observes treePathsData, starts the first load and slides the panel in. loadTree() asks
 * NoteTreeLoader for tree paths, tryToLocate() focuses the deepest folder on the current folder's
 * path, and the LiveData observer hands the list to the adapter and may scroll to it. While open,
 * the dialog listens to NotesRepo and reloads on finished or reordered loads. dismiss()
 * dereferences binding, so it needs show() first.
 */
package app.drarerio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.adjustAlpha
import app.extensions.onClick
import app.extensions.tintDrawable2
import adapter.dsl.onItemChildClick
import adapter.dsl.onItemClick
import logging.LogUtils
import ui.createRoundedDrawable
import ui.createTintedBackground
import ui.fadeIn
import ui.fadeOut
import ui.slideIn
import ui.slideOut
import folder.state.FolderStateProviderFactory
import data.Result
import loader.LoadTask
import loader.NoteTreeLoader
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.DialogDrareRioBinding
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.TreePath
import me.drarebex.leafnote.theme.ThemeUtils
import app.config.TrackManager
import app.notes.repo.NotesRepo
import user.repo.AppRepo
import adapters.createAdapter

class DrareRioDialog : NotesRepo.Listener {

    /**
     * Used as the landscape height cap in dp and also passed as the first argument to every slide
     * and fade helper in this class.
     */
    private val maxHeight: Int = 300
    /**
     * Set once by dismiss() and never reset, even by show(), so a second dismiss on the same
     * instance does nothing.
     */
    private var isDismissed: Boolean = false
    private var popupWindow: PopupWindow? = null
    private var binding: DialogDrareRioBinding? = null
    private var adapter: BaseQuickAdapter<TreePath, BaseViewHolder>? = null
    private var currentFolder: Folder? = null

    private var rootSelectedCallback: (() -> Unit)? = null
    private var allSelectedCallback: (() -> Unit)? = null
    private var folderMoreListener: ((Folder, Int) -> Unit)? = null
    private var folderSelectListener: ((Folder, Int) -> Unit)? = null
    private var noteSelectListener: ((Note, Int) -> Unit)? = null
    private var imageSelectListener: ((Image, Int) -> Unit)? = null

    /**
     * Indent per tree generation: an item at generation 3 gets a left padding of three times 8dp,
     * that is 24dp.
     */
    private val indentWidth = DimenUtils.dp(8f)

    /**
     * Lazily fetched singleton, shared by every load this dialog starts.
     */
    private val dispatcher by lazy { NoteTreeLoader.getInstance() }
    /**
     * Carries the tree list plus an optional scroll position; tryToLocate writes it directly or
     * posts it from a background coroutine.
     */
    private val treePathsData = MutableLiveData<Result<List<TreePath>>>()

    @SuppressLint("SetTextI18n")
    fun show(context: AppCompatActivity, anchor: View, folder: Folder?) {
        val palette = ThemeUtils.getInstance().getTheme()
        currentFolder = folder
        // Registered here and removed only in dismiss(), so onStateChanged can reload the tree
        // only while the dialog is open.
        NotesRepo.getInstance().addListener(this)

        binding = DialogDrareRioBinding.inflate(LayoutInflater.from(context))

        // In landscape the container height is fixed at 300dp converted to pixels.
        if (AppManager.isLandscape()) {
            val params = binding!!.container.layoutParams
            params.height = DimenUtils.dp(maxHeight.toFloat())
            binding!!.container.layoutParams = params
        }

        binding!!.shadowFolderList.attachTo(binding!!.rv)
        setupRecyclerView(context, binding!!.rv)

        // Observed with the activity as lifecycle owner; each result replaces the adapter data,
        // and a result built with a position also scrolls the list there.
        treePathsData.observe(context) { result ->
            adapter?.setNewData(result.items)
            if (result.position != null) {
                binding!!.rv.scrollToPosition(result.position!!.toInt())
            }
        }

        // The first load asks tryToLocate to scroll to the current folder.
        loadTree(true)

        binding!!.container.background = createRoundedBackground(context)
        // The window fills the screen; the container is animated inside it rather than sized to
        // its content.
        popupWindow = PopupWindow(
            binding!!.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Zero turns off the window's own animation, leaving the slide and fade from showPopup
            // and dismiss as the only motion.
            animationStyle = 0
        }

        // Taps on the full-screen root, outside the panel, close the dialog.
        binding!!.root.setOnClickListener { dismiss() }

        binding!!.tvRoot.onClick {
            rootSelectedCallback?.invoke()
            dismiss()
        }

        // Shows the label followed by the repo's note count in brackets, for example "(12)" for
        // twelve notes.
        binding!!.tvAll.text =
            ResourceUtils.getString(R.string.stringIdAll) + "(" + NotesRepo.getInstance().getNoteCount() + ")"
        binding!!.tvAll.onClick {
            allSelectedCallback?.invoke()
            dismiss()
        }

        binding!!.ivInfo.background = createTintedBackground(palette.foregroundColor, DimenUtils.dp2px(30f))
        binding!!.ivInfo.onClick { showInfoDialog(context) }

        showPopup(anchor)
    }

    private fun showInfoDialog(context: AppCompatActivity) {
        val dialog = buildInfoDialog(
            title = ResourceUtils.getString(R.string.stringIdDialogTitle),
            message = ResourceUtils.getString(R.string.stringIdDialogMessage),
            gravity = Gravity.START
        )
        dialog.showInActivity(context)
    }

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        val theme = ThemeUtils.getInstance().getTheme()
        // Focused rows use the accent color at 10 percent alpha.
        val focusedColor = theme.accentColor.adjustAlpha(0.1f)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = createAdapter {
            withType<TreePath>(R.layout.layoutTreeItem) {
                // Each TreePath is drawn as a note, a folder or an image, tested in that order, so
                // only the first non-null one sets the title and icon.
                itemBinderBlock = { helper, item ->
                    val note = item.note
                    val folder = item.folder
                    val image = item.image

                    if (note != null) {
                        helper.setText(R.id.idSlotTitle, note.getDisplayTitle(false))
                        helper.setImageDrawable(
                            R.id.idSlotIcon,
                            ResourceUtils.getDrawable(note.type.iconRes).tintDrawable2(theme.imageTintColor)
                        )
                    } else if (folder != null) {
                        // A folder equal to the repo's current folder is the tree's root and gets
                        // the root label instead of its name.
                        val isRoot = NotesRepo.getInstance().getCurrentFolder() == folder
                        val title = if (isRoot) {
                            ResourceUtils.getString(R.string.stringIdRoot)
                        } else {
                            folder.name
                        }
                        helper.setText(R.id.idSlotTitle, title)
                        helper.setImageDrawable(
                            R.id.idSlotIcon,
                            ResourceUtils.getDrawable(
                                if (item.collapsed) R.drawable.drawableCollapsed
                                else R.drawable.drawableExpanded
                            ).tintDrawable2(theme.accentColor)
                        )
                    } else if (image != null) {
                        helper.setText(R.id.idSlotTitle, image.title)
                        helper.setImageDrawable(
                            R.id.idSlotIcon,
                            ResourceUtils.getDrawable(image.type.iconRes).tintDrawable2(theme.imageTintColor)
                        )
                    }

                    if (item.focus) {
                        // Recycled rows must get one background or the other every time, or a
                        // focus highlight would stay on a reused view.
                        helper.itemView.setBackgroundColor(focusedColor)
                    } else {
                        helper.itemView.background = ResourceUtils.getThemeDrawable(
                            context, android.R.attr.selectableItemBackground
                        )
                    }

                    helper.setVisible(R.id.idSlotMore, folder != null)

                    helper.getView<ImageView>(R.id.idSlotArrow).let { imageView ->
                        imageView.visibility = if (folder != null) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                        // The arrow is hidden but still takes its space for non-folders; a
                        // collapsed folder turns it to -90 degrees.
                        imageView.rotation = if (item.collapsed) -90f else 0f
                    }

                    helper.getView<View>(R.id.idIndent).setPadding(indentWidth * item.generation, 0, 0, 0)
                }
                // Item taps are ignored unless the user is VIP. Each matching branch calls its
                // listener and then dismiss(); the isDismissed guard keeps a second dismiss from
                // running.
                onItemClick { adapter, view, position ->
                    if (!AppRepo.getInstance().isVip()) return@onItemClick
                    val item = adapter.getItem(position) as? TreePath
                    val folder = item?.folder
                    if (folder != null) {
                        this@DrareRioDialog.folderSelectListener?.invoke(folder, position)
                        dismiss()
                    }
                    val note = item?.note
                    if (note != null) {
                        this@DrareRioDialog.noteSelectListener?.invoke(note, position)
                        dismiss()
                    }
                    val image = item?.image
                    if (image != null) {
                        this@DrareRioDialog.imageSelectListener?.invoke(image, position)
                        dismiss()
                    }
                }
                // The more button reports the folder but, unlike a row tap, leaves the dialog
                // open.
                onItemChildClick(R.id.idSlotMore) { adapter, view, position ->
                    val item = adapter.getItem(position) as? TreePath
                    val folder = item?.folder
                    if (folder != null) {
                        folderMoreListener?.invoke(folder, position)
                    }
                }
                // The arrow toggles the folder: loadNote receives the opposite of the current
                // collapsed flag, and its callback reloads the tree without locate, so the list
                // does not jump.
                onItemChildClick(R.id.idSlotArrow) { adapter, view, position ->
                    val item = adapter.getItem(position) as? TreePath
                    val folder = item?.folder
                    val collapsed = item?.collapsed
                    if (folder == null || collapsed == null) return@onItemChildClick
                    TrackManager.trackLegacy("tree_folder_click")
                    NotesRepo.getInstance().loadNote(folder.getPath(), !collapsed) { loadTree() }
                }
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Publishes tree paths, focusing the deepest folder that holds currentFolder; locate also
     * makes the result carry that folder's position for scrolling.
     */
    private fun tryToLocate(treePaths: List<TreePath>, locate: Boolean) {
        if (currentFolder == null) {
            treePathsData.value = Result.of(treePaths)
        } else {
            // The search runs on Dispatchers.Default, and postValue hands the result back to the
            // observer on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val ret: TreePath? = withContext(Dispatchers.Default) {
                    // Focus is cleared on every folder path first, so at most one row ends up
                    // highlighted.
                    val realTreePaths = treePaths.filter { it.type == TreePath.Type.FOLDER }.onEach { it.focus = false }
                    val currentPath = currentFolder!!.path
                    // Searching from the end finds the last matching folder in the list. With
                    // current path "/work/notes", folders "/work" and then "/work/notes" match;
                    // the reversed search returns "/work/notes".
                    val rst = realTreePaths.asReversed()
                        .find {
                            it.folder != null && (currentPath.startsWith(it.folder!!.path) || TextUtils.equals(
                                currentPath, it.folder!!.path
                            ))
                        }
                    rst?.focus = true
                    rst
                }
                // Without a match, or when locate is false, the list is posted with no position
                // and the view does not scroll.
                if (ret != null && locate) {
                    val position = treePaths.indexOf(ret)
                    treePathsData.postValue(Result.ofPosition(treePaths, position))
                } else {
                    treePathsData.postValue(Result.of(treePaths))
                }
            }
        }
    }

    /**
     * A finished load or a changed order reloads the tree and scrolls to the current folder; other
     * states are only logged.
     */
    override fun onStateChanged(state: LoadTask.State) {
        LogUtils.d("state changed: $state")
        when (state) {
            LoadTask.State.FINISHED,
            LoadTask.State.ORDER_CHANGED -> loadTree(true)

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Dismiss the dialog.
     */
    fun dismiss() {
        // Makes dismiss idempotent, since row taps, the root tap and the root and all entries can
        // all call it.
        if (isDismissed) return
        isDismissed = true
        NotesRepo.getInstance().removeListener(this)
        // The popup is closed only in onAnimationEnd, so the slide-out stays visible before the
        // window goes away.
        binding!!.container.slideOut(maxHeight, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                /* Not used */
            }

            override fun onAnimationEnd(animation: Animation?) {
                popupWindow?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /* Not used */
            }
        }, true, 3)
        binding!!.shadeView.fadeOut(maxHeight, null, true)
    }

    /**
     * True from construction until dismiss(), including before show() has run.
     */
    fun isActive(): Boolean = !isDismissed

    /**
     * Set the listener to be invoked when the root folder is selected.
     */
    fun setRootSelectedCallback(onRootSelected: () -> Unit) = apply {
        // apply returns the dialog itself, so the setters can be chained; a listener that is still
        // null when its row is tapped is skipped.
        rootSelectedCallback = onRootSelected
    }

    /**
     * Set the listener to be invoked when all notes are selected.
     */
    fun setAllSelectedCallback(onAllSelected: () -> Unit) = apply {
        allSelectedCallback = onAllSelected
    }

    /**
     * Set the listener to be invoked when a folder is selected.
     */
    fun setFolderSelectListener(onFolderSelected: (folder: Folder, position: Int) -> Unit) = apply {
        this.folderSelectListener = onFolderSelected
    }

    /**
     * Set the listener to be invoked when a note is selected.
     */
    fun setNoteSelectListener(onNoteSelected: (note: Note, position: Int) -> Unit) = apply {
        this.noteSelectListener = onNoteSelected
    }

    /**
     * Set the listener to be invoked when an image is selected.
     */
    fun setImageSelectListener(onImageSelected: (image: Image, position: Int) -> Unit) = apply {
        this.imageSelectListener = onImageSelected
    }

    /**
     * Set the listener to be invoked when the more option of a folder is selected.
     */
    fun setFolderMoreListener(onFolderMoreClick: (Folder, Int) -> Unit) = apply {
        this.folderMoreListener = onFolderMoreClick
    }

    private fun createRoundedBackground(context: Context): Drawable {
        // The 16dp radius is converted to pixels and passed for two of the corner arguments, with
        // zero for the rest.
        val radius = DimenUtils.dp(16f).toFloat()
        return createRoundedDrawable(
            ResourceUtils.getThemeColor(context, R.attr.attrBackgroundColor),
            0f,
            0f,
            radius,
            radius,
            0,
            0
        )
    }

    /**
     * The container slide and shade fade are started before the window is shown below the anchor.
     */
    private fun showPopup(anchorView: View) {
        binding!!.container.slideIn(maxHeight, null, true, 1)
        binding!!.shadeView.fadeIn(maxHeight, null, true)
        popupWindow?.showAsDropDown(anchorView)
    }

    /**
     * Load the folder tree, unless a load is already running.
     */
    fun loadTree(locate: Boolean = false) {
        // A request made during a running load is dropped, not queued, so its locate flag has no
        // effect.
        if (dispatcher.isLoading()) {
            return
        }
        // The tree is rooted at the repo's current folder and includes note nodes but not image
        // nodes.
        dispatcher.load(
            rootFolder = NotesRepo.getInstance().getCurrentFolder(),
            folderStateProvider = FolderStateProviderFactory.create(null),
            showNoteNodes = true,
            showImageNodes = false,
            object : NoteTreeLoader.LoadCallback {

                override fun onLoaded(treePaths: List<TreePath>) {
                    // Both the first load and later reloads pass through tryToLocate, which sets
                    // focus even when locate is false.
                    tryToLocate(treePaths, locate)
                }

                override fun onError(code: String, msg: String) {
                    // Load errors show only the message as a toast; the list keeps its previous
                    // data.
                    ToastHelper.showToast(msg)
                }

                override fun onStatesChanged(states: Map<String, Boolean>) {
                    // nothing to do
                }
            })
    }
}
