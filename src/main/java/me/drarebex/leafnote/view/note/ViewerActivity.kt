/*
 * Shows one note in a swipeable pager, with the viewer fragment on page 0 and, when the repository
 * reports VIP, a ChatFragment on page 1. The bottom toolbar panel slides in and out, and its
 * buttons switch between a normal set and a search set. The drawer is filled by
 * ViewerDrawerHandler with links and headers. Launches go through start, which runs
 * authenticateThen before the intent is sent. onContentCreated loads the note, builds the views,
 * applies the editor style and then observes data, and later callbacks rely on that order.
 * onResume and onStop add up visible time on the view model.
 */
package me.drarebex.leafnote.view.note

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import user.repo.AppRepo
import ai.AppHost
import ai.ChatGuide
import app.social.PermissionRequester
import auth.requestPermission
import callback.ComposeEntry
import callback.PanelListener
import listener.DoubleTapHandler
import app.dialog2.addInputField
import app.dialog2.addTitle
import viewer.ViewerDrawerHandler
import app.extensions.ResourceUtils
import extensions.TagUtils
import app.extensions.ToastHelper
import extensions.adjustBrightness
import extensions.dp
import extensions.fadeInView
import extensions.fadeOutView
import extensions.setAlphaCompat
import extensions.setOnClick
import extensions.show
import extensions.visibleWhen
import widget.TextInputView
import logging.LogUtils
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.lorvara.LorvaRaManager
import app.lorvara.OptionsMenuManager
import app.image3.EditorManager
import app.image3.ViewerManager
import app.codestyle.NoteTabPagerAdapter
import app.notes.repo.NoteRepo
import app.notes.repo.NotesRepo
import app.tracking.TrackedScreen
import annotations.ActivityTransition
import annotations.UmengTrack
import utils.ColorHelper
import utils.ScreenUtils
import utils.ViewPagerHelper
import drawable.BackgroundKt
import intent.IntentBuilder
import utils.attrColor
import app.viewmodel.ViewerViewModel
import app.note.viewmodel.EditorStateViewModel
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityViewerBinding
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.FileOperator
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.compose.ChatFragment
import me.drarebex.leafnote.view.compose.ComposeActivity
import kotlin.jvm.JvmStatic

@TrackedScreen(name = "viewer")
@ActivityTransition(exitDirection = 2, umeng = UmengTrack(fragmentActivity = true))
class ViewerActivity : ThemeActivity<ViewerViewModel, ActivityViewerBinding>(), ComposeEntry, DoubleTapHandler {

    companion object {
        /**
         * Request code for ComposeActivity launches. onActivityResult reloads the note fragment
         * only when this code comes back with RESULT_OK.
         */
        const val REQUEST_EDIT = 0x01
        const val EXTRA_NOTE_ID = "__note_identified_by__"
        const val EXTRA_SEARCH_KEYWORD = "__note_search_keyword__"

        /**
         * Page indexes follow the order fragments are added in setupViews. PAGE_EDIT is the
         * ChatFragment page, which exists only when isComposeEnabled is true.
         */
        const val PAGE_VIEW = 0
        const val PAGE_EDIT = 1

        @JvmStatic
        fun start(context: Context, note: Note, keyword: String? = null, openType: Int = 1) {
            authenticateThen(context, note) {
                IntentBuilder
                    .of(ViewerActivity::class.java)
                    .put(EXTRA_NOTE_ID, note.identifiedBy())
                    .put(EXTRA_SEARCH_KEYWORD, keyword)
                    .withDirection(openType)
                    .start(context)
            }
        }

        /**
         * Checks run in a fixed order. A path that isn't lntxt runs onSuccess at once. A missing
         * encrypt key shows a toast and never runs onSuccess. If no authentication is required,
         * onSuccess runs. Otherwise the context must be a PermissionRequester.
         */
        fun authenticateThen(
            context: Context,
            note: Note,
            onSuccess: () -> Unit
        ) {
            if (!NoteFileUtils.isLntxtPath(note.identifiedBy())) {
                onSuccess()
                return
            }

            if (!LorvaRaManager.hasEncryptKey()) {
                ToastHelper.showMessage(R.string.stringIdEncryptKeyMissing)
                return
            }
            if (!LorvaRaManager.isAuthenticationRequired()) {
                onSuccess()
                return
            }

            // Only a context that implements PermissionRequester can prompt. Without one, dev
            // builds throw and other builds show a toast and stop.
            val checker = context as? PermissionRequester
            if (checker == null) {
                if (PanGu.isDevBuild()) {
                    throw IllegalStateException("Authentication checker is required for encrypted note.")
                }
                ToastHelper.showMessage(R.string.stringIdAuthCheckerMissing)
                return
            }
            // onSuccess is handed to requestPermission as its callback, so the launch waits on
            // that request.
            checker.requestPermission {
                onSuccess()
            }
        }
    }

    /**
     * Lazy, so the view model is created on first use in observeData, after the activity exists.
     */
    private val editorViewModel by lazy { ViewModelProviders.of(this).get(EditorStateViewModel::class.java) }

    private var pagerAdapter: NoteTabPagerAdapter? = null
    /**
     * Every activity result is forwarded here in onActivityResult, before the edit reload check.
     */
    private val activityResultHandler: AppHost = FileOperator.INSTANCE

    /**
     * Null until setupViews runs, so the header observer and the related-notes callback call it
     * through ?.
     */
    private var presenter: ViewerDrawerHandler? = null
    /**
     * Set only by setPanelOpen. While it is true, onPanelClose from the viewer fragment is
     * ignored, which keeps the panel up during a search.
     */
    private var isPanelOpen: Boolean = false

    /**
     * Read once when the activity is constructed. It decides whether the chat page is added and
     * feeds the shimmer visibility rule.
     */
    private val isComposeEnabled: Boolean = AppRepo.getInstance().isVip()

    override fun onContentCreated(savedInstanceState: Bundle?) {
        // checkNoteIntent has already finished the activity on failure, so nothing is built for a
        // missing note.
        if (!checkNoteIntent()) return
        setupViews()
        applyEditorStyle()
        // Runs after setupViews because the headers observer passes data to presenter, which
        // setupViews creates.
        observeData()
    }

    override fun onPreCreate() {
        try {
            // WebView.enableSlowWholeDocumentDraw only takes effect if called before any WebView
            // is created, hence its place in onPreCreate. A failure is printed and the viewer
            // still opens.
            WebView.enableSlowWholeDocumentDraw()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        ScreenUtils.setTransparentStatus(this)
    }

    private fun setupViews() {
        val keyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD)

        val viewerFragment = ViewerFragment.newInstance(viewModel.note)
        if (viewModel.note.isNote) {
            viewerFragment.setPanelStateCallback { /* no-op */ }
        }
        viewerFragment.setPanelListener(object : PanelListener {
            override fun onPanelOpen() = animatePanel(true)
            // The fragment can ask for a close at any time, but the request is dropped while the
            // search panel is open.
            override fun onPanelClose() {
                if (isPanelOpen) return
                animatePanel(false)
            }
        })

        binding.editImage.visibleWhen(viewModel.note.isWritable)
        binding.editImage.setOnClick { view ->
            if (viewModel.note.isWritable) {
                ComposeActivity.launchForResult(this@ViewerActivity, NoteArg.from(viewModel.note), requestCode = REQUEST_EDIT)
            }
        }
        binding.moreImage.setOnClick { view ->
            showActionMenu()
        }
        binding.menuImage.setOnClick { view ->
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        // The list order fixes the page indexes: the viewer is always page 0 and chat is page 1
        // only when compose is enabled. Otherwise the pager has a single page.
        val fragments = mutableListOf<Fragment>().apply {
            add(viewerFragment.get())
            if (isComposeEnabled) {
                add(ChatFragment.newInstance(NoteArg.from(viewModel.note)))
            }
        }
        pagerAdapter = NoteTabPagerAdapter(fragments, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = 0
        // Setting the limit to the page count keeps every fragment alive, so swiping back does not
        // recreate the chat page.
        binding.viewPager.offscreenPageLimit = fragments.size

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The shimmer fades as the swipe goes on. An offset of 0 gives alpha 0.5, 0.25
                // gives 0.25, and 0.5 or more clamps to 0.
                binding.shimmerLayout.setAlphaCompat((0.5f - positionOffset).coerceAtLeast(0f))
            }

            override fun onPageSelected(position: Int) {
                // Selecting the viewer page slides the panel in. Any other page slides it out with
                // needUpUp false, so the up-up handle fades out instead of appearing.
                animatePanel(position == PAGE_VIEW, false)
                if (position == PAGE_EDIT) {
                    // Reaching the second page marks the viewer guide as seen.
                    ChatGuide.setViewerGuideDisplayed()
                    binding.shimmerLayout.show()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Any change in scroll state hides the soft keyboard, so it does not stay over the
                // other page.
                ViewPagerHelper.hideSoftInput(binding.viewPager)
            }
        })

        // When the viewer is opened with a search keyword, the search button set is shown and the
        // panel slides in at once.
        if (!keyword.isNullOrEmpty()) setPanelOpen(true)

        binding.closeImage.setOnClick { view ->
            setPanelOpen(false)
            // Leaving search mode also removes the keyword highlight from the viewer fragment.
            viewerFragment.clearSearchHighlight()
        }

        binding.upImage.setOnClickListener { view ->
            viewerFragment.setEditable(false)
        }
        binding.downImage.setOnClickListener { view ->
            viewerFragment.setEditable(true)
        }
        binding.upupContainer.setOnClickListener { view ->
            animatePanel(true)
        }

        // The shimmer shows when the viewer guide was already displayed or when compose is
        // disabled. Tapping it jumps to PAGE_EDIT and marks the guide as displayed.
        val shimmerEnable = ChatGuide.isViewerGuideDisplayed() || !isComposeEnabled
        binding.shimmerLayout.visibleWhen(shimmerEnable)
        binding.shimmerLayout.setOnClickListener {
            binding.viewPager.currentItem = PAGE_EDIT
            binding.shimmerLayout.show()
            ChatGuide.setViewerGuideDisplayed()
        }

        // Created after pagerAdapter is assigned, so the handler receives the real adapter rather
        // than null.
        presenter = ViewerDrawerHandler(this, pagerAdapter, binding, viewModel)

        // Outgoing and incoming links reach the drawer through this callback. The ?. skips them if
        // presenter is null.
        NotesRepo.getInstance().getRelatedNotes(viewModel.note) { outgoingLinks, incomingLinks ->
            presenter?.setupNoteLinks(outgoingLinks, incomingLinks)
        }

    }

    private fun checkNoteIntent(): Boolean {
        // The load result is returned unchanged. A false result also shows a toast and finishes
        // the activity.
        return viewModel.loadNoteFromIntent(intent)
            .also {
                if (!it) {
                    ToastHelper.showShort(R.string.stringIdNoteNotFound)
                    finish()
                }
            }
    }

    private fun observeData() {
        // Any editor style change reapplies the whole style rather than only the parts that
        // changed.
        editorViewModel.editorStyleData.observe(this) { applyEditorStyle() }
        editorViewModel.headersData.observe(this) { headers ->
            LogUtils.debug("received note headers data change ...")
            // The !! throws if a null header list is ever posted.
            presenter?.setupNoteHeaders(headers!!)
        }
    }

    private fun applyEditorStyle() {
        // isDarkTheme and 27 are passed as they stand. A result equal to EditorStyle.DEFAULT takes
        // the else branch below.
        val editorStyle = Shield.getEditorStyle(isDarkTheme, 27)
        LogUtils.debug("Got editor style : $editorStyle")
        // A 30 dp radius, converted to pixels, for the two rounded corners of the up-up and
        // left-left backgrounds.
        val bottomRadius = dp(30f).toFloat()
        if (editorStyle != EditorStyle.DEFAULT) {
            Shield.applyEditorStyle(binding.backgroundImage, editorStyle)
            // Status bar and drawer colour come from the style's backgroundColor first, then its
            // navbarColor, then the theme's colorPageBackground.
            if (editorStyle.backgroundColor != null) {
                ScreenUtils.setStatusBarColor(this, editorStyle.backgroundColor!!)
                binding.drawerContainer.setBackgroundColor(editorStyle.backgroundColor!!)
            } else if (editorStyle.navbarColor != null) {
                ScreenUtils.setStatusBarColor(this, editorStyle.navbarColor!!)
                binding.drawerContainer.setBackgroundColor(editorStyle.navbarColor!!)
            } else {
                ScreenUtils.setStatusBarColor(this, ResourceUtils.getAttrColor(this, R.attr.colorPageBackground))
                binding.drawerContainer.setBackgroundColor(ResourceUtils.getAttrColor(this, R.attr.colorPageBackground))
            }

            val colorDivider = attrColor(R.attr.colorDivider)
            val mixedColor = if (isDarkTheme) Color.BLACK else Color.WHITE
            val c = editorStyle.backgroundColor ?: colorDivider
            // The panel colour starts from the style background or, if that is null, the divider
            // colour. It is mixed with black in a dark theme or white in a light one at ratio 0.2,
            // then its brightness is scaled by 0.7.
            val backgroundColor = ColorHelper.mixColor(c, mixedColor, 0.2f).adjustBrightness(0.7f)

            binding.bottomLayout.setBackgroundColor(backgroundColor)
            binding.upUpImage.background = BackgroundKt.roundedBackground(backgroundColor, bottomRadius, bottomRadius, 0f, 0f)
            binding.leftLeftImage.background = BackgroundKt.roundedBackground(backgroundColor, bottomRadius, bottomRadius, 0f, 0f)
        } else {
            // Clearing the drawable removes any image left by an earlier custom style.
            binding.backgroundImage.setImageDrawable(null)
            binding.backgroundImage.setBackgroundColor(ResourceUtils.getAttrColor(this, R.attr.colorPageBackground))
            ScreenUtils.setStatusBarColor(this, ResourceUtils.getAttrColor(this, R.attr.colorPageBackground))

            val backgroundColor = attrColor(R.attr.colorBackground).adjustBrightness(0.7f)

            binding.bottomLayout.setBackgroundColor(backgroundColor)
            binding.upUpImage.background = BackgroundKt.roundedBackground(backgroundColor, bottomRadius, bottomRadius, 0f, 0f)
            binding.leftLeftImage.background = BackgroundKt.roundedBackground(backgroundColor, bottomRadius, bottomRadius, 0f, 0f)
            binding.drawerContainer.setBackgroundColor(ResourceUtils.getAttrColor(this, R.attr.colorPageBackground))
        }
    }

    /** A double tap on the note brings the bottom panel back. */
    override fun handleDoubleTap() = animatePanel(true)

    /**
     * Opening slides bottomLayout back to translationY 0 and fades out the up-up handle. Closing
     * slides the panel down by its height plus its bottom margin, so a 120 px panel with a 16 px
     * margin moves 136 px and leaves the screen. needUpUp controls whether the handle fades in
     * after a close.
     */
    fun animatePanel(isOpen: Boolean, needUpUp: Boolean = true) {
        if (isOpen) {
            binding.bottomLayout
                .animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator(2f))
                .start()
            if (binding.upupContainer.visibility == View.VISIBLE) {
                binding.upupContainer.fadeOutView(200, null, true)
            }
        } else {
            // Requires bottomLayout to sit in a FrameLayout. Any other parent makes this cast
            // throw.
            val params = binding.bottomLayout.layoutParams as FrameLayout.LayoutParams
            binding.bottomLayout
                .animate()
                .translationY((binding.bottomLayout.height + params.bottomMargin).toFloat())
                .setInterpolator(AccelerateInterpolator(2f))
                .start()

            if (needUpUp) {
                binding.upupContainer.fadeInView(200, null, true)
            } else {
                if (binding.upupContainer.visibility == View.VISIBLE) {
                    binding.upupContainer.fadeOutView(200, null, true)
                }
            }
        }
    }

    /**
     * Swaps the toolbar between the search set (up, down, close) and the normal set (more, edit,
     * menu). Edit stays hidden for notes that aren't writable. Opening also slides the panel in,
     * but closing does not slide it out.
     */
    fun setPanelOpen(open: Boolean) {
        isPanelOpen = open
        binding.upImage.visibleWhen(isPanelOpen)
        binding.downImage.visibleWhen(isPanelOpen)
        binding.closeImage.visibleWhen(isPanelOpen)
        binding.moreImage.visibleWhen(!isPanelOpen)
        binding.editImage.visibleWhen(!isPanelOpen && viewModel.note.isWritable)
        binding.menuImage.visibleWhen(!isPanelOpen)
        if (open) animatePanel(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit launch reloads the note fragment, so the viewer
        // shows the saved content.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // Update note content after edit notes.
            pagerAdapter?.getNoteFragment()?.reload()
        }
    }

    /**
     * Back first closes an open drawer, then returns to page 0, and only then leaves the activity.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
        } else if (binding.viewPager.currentItem != 0) {
            binding.viewPager.setCurrentItem(0)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Stores the start of the visible period, which onStop reads.
        viewModel.timestamp = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // The elapsed milliseconds are added to viewModel.version. A zero or negative difference
        // is skipped.
        val duration = System.currentTimeMillis() - viewModel.timestamp
        if (duration > 0)  {
            viewModel.version += duration
        }
        // Once the total reaches 300 ms, every later stop calls setNoteReminder again with the
        // growing total.
        if (viewModel.version >= 300) {
            NoteRepo.getInstance().setNoteReminder(viewModel.note, viewModel.version)
        }
    }

    /**
     * Does the same as the edit button, including the check that the note is writable.
     */
    override fun onComposeClick() {
        if (viewModel.note.isWritable) {
            ComposeActivity.launchForResult(this@ViewerActivity, NoteArg.from(viewModel.note), requestCode = REQUEST_EDIT)
        }
    }

    // Shows the note options menu and handles the chosen item.
    fun showActionMenu() {
        OptionsMenuManager.showNoteOptionsMenu(
            context, viewModel.note, true, supportFragmentManager
        ) { dialog, item ->
            return@showNoteOptionsMenu when (item.id) {
                // Item ids are matched as they stand: 13 opens the drawer, 14 the input dialog, 15
                // the encoding input and 9 the style menu. Each handled id dismisses the menu and
                // returns true. Any other id returns false.
                13 -> {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                    dialog.dismissDialog()
                    true
                }
                14 -> {
                    showSettingsDialog()
                    dialog.dismissDialog()
                    true
                }
                15 -> {
                    // Only a changed value updates the note's encoding, exports the note with it
                    // and reloads the note fragment. An equal value does nothing.
                    EditorManager.showInputDialog(supportFragmentManager, viewModel.note.encoding) { input ->
                        if (!TextUtils.equals(input, viewModel.note.encoding)) {
                            viewModel.note.encoding = input
                            viewModel.exportNote(viewModel.note, input)
                            pagerAdapter?.getNoteFragment()?.reload()
                        }
                    }
                    dialog.dismissDialog()
                    true
                }
                9 -> {
                    ViewerManager.showNoteStyleMenu(this, supportFragmentManager)
                    dialog.dismissDialog()
                    true
                }
                else -> false
            }
        }
    }

    // Asks for a text and hands it to the note fragment.
    fun showSettingsDialog() {
        // The tag comes from TagUtils.dialogTag and is passed to show with the fragment manager.
        val dialogTag = TagUtils.dialogTag()

        val theme = ThemeUtils.getInstance().theme
        val borderColor = theme.dividerColor
        val dialogBuilder = MenuDialog.NoteDialogBuilder().apply {
            setDarkMode(theme.isDarkTheme)
            val bgColor = BackgroundKt.withAlphaOverlay(theme.backgroundColor, MenuDialog.Style.defaultBackgroundColor())
            // The theme background is overlaid on the menu dialog's default colour and drawn with
            // an 8 dp radius and a 1 px divider-coloured border.
            setBackground(BackgroundKt.createBackground(bgColor, dp(8f).toFloat(), 1f, borderColor))
            addTitle(ResourceUtils.getString(R.string.stringIdInputTitle))
            addInputField(this@ViewerActivity, hint = ResourceUtils.getString(R.string.stringIdInputHint))
            // If the input view is a TextInputView, its text opens the search panel and goes to
            // find on the note fragment when that is a MarkdownView. The dialog is dismissed
            // either way.
            setInputCallback { dialog, _, input ->
                (input as? TextInputView)?.let {
                    setPanelOpen(true)
                    (pagerAdapter?.getNoteFragment() as? MarkdownView)?.find(it.text.toString())
                }
                dialog.dismissDialog()
            }
        }
        dialogBuilder.build().show(supportFragmentManager, dialogTag)
    }
}
