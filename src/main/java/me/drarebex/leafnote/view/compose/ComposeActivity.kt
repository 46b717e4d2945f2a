/*
 * Hosts a swipeable pager for editing one note: an optional chat page when the user is VIP, the
 * editor page, and a markdown preview page. doCreateView reads the NoteArg from the intent, builds
 * the pager only when a note is present, and then observes the editor-state view model. Each time
 * a page is selected, the editor's current text is copied into the preview, and a shimmer
 * overlay's visibility and alpha are updated. The companion launch helpers run encrypted-note
 * paths through key and authentication checks before the activity starts.
 */
package me.drarebex.leafnote.view.compose

import user.repo.AppRepo
import app.codestyle.NotePagerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.social.PermissionRequester
import auth.requestPermission
import app.drarerio.BackPressHandler
import viewmodel.ConfigViewModel
import app.image3.EditorManager
import app.lorvara.LorvaRaManager
import extensions.adjustAlpha
import extensions.dp2px
import extensions.getAttrColor
import extensions.getDimension
import extensions.setAlphaCompat
import extensions.setMarginLeft
import extensions.setVisible
import extensions.show
import extensions.toast
import ai.ChatGuide
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityComposeBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.note.MarkdownViewFragment
import intent.IntentBuilder
import annotations.ActivityTransition
import app.tracking.TrackedScreen
import utils.ColorHelper
import utils.ScreenUtils
import utils.ViewPagerHelper
import utils.createRoundedDrawable
import app.note.viewmodel.EditorStateViewModel

@TrackedScreen(name = "compose")
@ActivityTransition(exitDirection = 5)
class ComposeActivity : ThemeActivity<ConfigViewModel, ActivityComposeBinding>(), ComposeFragment.ComposeHost {
    /**
     * Created lazily on first access, which is observeViewModel during doCreateView.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(EditorStateViewModel::class.java) }

    private var note: Note? = null

    private var pagerAdapter: NotePagerAdapter? = null

    /**
     * Read once when the activity is constructed, and each page index below is derived from it, so
     * the layout stays fixed for this instance.
     */
    private val composeEnabled = AppRepo.instance.isVip()

    /**
     * -1 when chat is disabled, so comparisons with real positions never match.
     */
    val composeIndex = if (composeEnabled) 0 else -1

    /**
     * With chat enabled, the chat page is 0, the editor 1 and the preview 2; without it, the
     * editor is 0 and the preview 1.
     */
    val defaultIndex = if (composeEnabled) 1 else 0

    val noteIndex = if (defaultIndex != 0) 2 else 1

    /**
     * Tracks the selected page so that back presses and page changes can tell whether the editor
     * is showing.
     */
    private var currentIndex = defaultIndex

    val composeFragment: ChatFragment?
        get() = if (composeEnabled) pagerAdapter?.getComposeEditorFragment(composeIndex) else null

    private val editorFragment: ComposeFragment?
        get() = pagerAdapter?.getComposeFragment(defaultIndex)

    /**
     * Get the note fragment, used for preview.
     */
    private val noteFragment: MarkdownViewFragment?
        get() = pagerAdapter?.getNoteFragment(noteIndex)

    /**
     * Back from any other page returns to the editor. On the editor, a BackPressHandler fragment
     * decides, and the activity finishes only through onProceed; onCancel leaves it open.
     */
    override fun onBackPressed() {
        if (currentIndex != defaultIndex) {
            binding.viewPager.setCurrentItem(defaultIndex)
        } else {
            val fragment = editorFragment
            if (fragment is BackPressHandler) {
                fragment.handleBackPress(BackPressHandler.Event.ON_KEY_DOWN, object : BackPressHandler.Callback {
                    override fun onProceed() {
                        doFinish()
                    }

                    override fun onCancel() {}
                })
            } else {
                doFinish()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        editorFragment?.setWindowFocus(hasFocus)
    }

    /**
     * Empty, so the call in onPageSelected has no effect here.
     */
    override fun setToolbarVisible(show: Boolean) {
    }

    @SuppressLint("StaticFieldLeak")
    override fun doCreateView(savedInstanceState: Bundle?) {
        // The pager is built only when a non-null note was parsed, but view-model observers are
        // registered in every case.
        if (parseNoteArg()) {
            initPager()
        }

        observeViewModel()
    }

    override fun onPreCreate() {
        ScreenUtils.transparentStatusBar(this)
        ScreenUtils.setStatusBarColor(this, getAttrColor(this, R.attr.colorEditorBackground))
    }

    override fun onPreviewClick() {
        binding.viewPager.setCurrentItem(noteIndex)
    }

    override fun setPanelVisible(markdown: Boolean) {
        // Paging is locked whenever the editor reports that the markdown panel is not in use.
        binding.viewPager.setLocked(!markdown)
    }

    /**
     * Returns false when the extra is missing or is not a NoteArg; when the NoteArg has no note,
     * it also calls finish and returns false.
     */
    private fun parseNoteArg(): Boolean {
        return (intent.getSerializableExtra(EXTRA_NOTE_ARG) as? NoteArg)?.let { arg ->
            note = arg.note
            if (note == null) {
                finish()
            }
            note != null
        } ?: false
    }

    private fun initPager() {
        applyEditorStyle()

        if (note == null) {
            return
        }

        // Read a second time; after parseNoteArg succeeded, this cast matches the same extra.
        val arg = intent.getSerializableExtra(EXTRA_NOTE_ARG) as NoteArg
        val extras = intent.getParcelableExtra<Bundle>(EXTRA_EXTRAS)

        // Editor first, then preview. Inserting chat at index 0 shifts both by one, so list
        // positions match composeIndex, defaultIndex and noteIndex.
        val fragments = mutableListOf<ThemeFragment<*, *>>(
                ComposeFragment.newInstance(arg, intent.action, extras),
                MarkdownViewFragment.newInstance(arg, isPreview = true)
        )
        if (composeEnabled) fragments.add(0, ChatFragment.newInstance(arg))
        pagerAdapter = NotePagerAdapter(fragments, supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.currentItem = defaultIndex
        // Keeps every page alive, so the adapter getters used by the index-based fragment
        // properties can find each fragment.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Last text pushed to the preview, kept so unchanged content is not set again.
            private var lastContent: String? = null
            override fun onPageScrollStateChanged(state: Int) {
                ViewPagerHelper.hideSoftInput(binding.viewPager)
            }

            override fun onPageSelected(position: Int) {
                // Only a real page change copies editor content into the preview; null content
                // becomes an empty string.
                if (currentIndex != position) {
                    currentIndex = position

                    val lastFragment = editorFragment
                    val fragment = noteFragment
                    val newText = lastFragment?.getContentForSave()
                    if (!TextUtils.equals(lastContent, newText)) {
                        lastContent = newText
                        fragment?.setContent(newText ?: "")
                    }
                }

                // The editor requests focus only while its own page is selected.
                val isEditorPager = position == defaultIndex
                setToolbarVisible(isEditorPager)
                editorFragment?.setShouldRequestFocus(isEditorPager)

                if (position == composeIndex) {
                    binding.shimmerFrameLayout.show()
                    ChatGuide.setComposerGuideDisplayed()
                }

                // Entering the preview shows the shimmer; returning to the editor shows it only
                // once the composer guide has been marked displayed.
                if (position == noteIndex) {
                    binding.shimmerFrameLayout.show()
                } else if (isEditorPager) {
                    binding.shimmerFrameLayout.setVisible(ChatGuide.isComposerGuideDisplayed())
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While swiping between chat (position composeIndex) and the editor,
                // positionOffset runs from 0 to 1. Alpha stays 0 for the first half, e.g. offset
                // 0.3 gives 0, and offset 0.8 gives 0.3.
                if (position == composeIndex) {
                    binding.shimmerFrameLayout.setAlphaCompat((positionOffset - 0.5f).coerceAtLeast(0f))
                }
            }
        })

        // Initially visible if the guide was already shown, or always when there is no chat page.
        binding.shimmerFrameLayout.setVisible(ChatGuide.isComposerGuideDisplayed() || !composeEnabled)
        binding.shimmerFrameLayout.setOnClickListener(::onShimmerClicked)
        // Shifted right by the line-number gutter width when line numbers are displayed.
        binding.shimmerFrameLayout.setMarginLeft(
            if (EditorManager.isLineNumberDisplayed()) getDimension(R.dimen.editor_line_number_width).toInt() else 0
        )
    }

    /**
     * Tapping the shimmer jumps to the chat page and records that the composer guide was
     * displayed.
     */
    private fun onShimmerClicked(view: View) {
        binding.shimmerFrameLayout.show()
        binding.viewPager.currentItem = composeIndex
        ChatGuide.setComposerGuideDisplayed()
    }

    /**
     * Both branches set the status bar to a base color and give ivLeftleft a drawable with 30dp
     * rounded top corners. Its color is the base mixed with black (dark theme) or white at ratio
     * 0.2, then given alpha 0.7.
     */
    private fun applyEditorStyle() {
        val theme = ThemeUtils.instance.theme
        val style = Shield.getEditorStyle(isDarkTheme(), 27)

        val cornerDp = dp2px(30f)
        // A non-default style paints ivBg itself, and its base color falls back from
        // backgroundColor to navbarColor to the theme's foreground color.
        if (style != EditorStyle.DEFAULT) {
            Shield.applyEditorStyle(binding.ivBg, style)
            val color = style.backgroundColor ?: style.navbarColor ?: theme.foregroundColor
            ScreenUtils.setStatusBarColor(this, color)
            val shadowDrawable = createRoundedDrawable(
                color = adjustAlpha(ColorHelper.mixColor(color, if (isDarkTheme()) Color.BLACK else Color.WHITE, 0.2f), 0.7f),
                leftTopDp = cornerDp, rightTopDp = cornerDp, leftBottomDp = 0f, rightBottomDp = 0f
            )
            binding.ivLeftleft.background = shadowDrawable
        } else {
            // Default style clears any image on ivBg and fills it with the theme's foreground
            // color.
            val color = theme.foregroundColor
            binding.ivBg.setImageDrawable(null)
            binding.ivBg.setBackgroundColor(color)
            ScreenUtils.setStatusBarColor(this, color)
            val shadowDrawable = createRoundedDrawable(
                color = adjustAlpha(ColorHelper.mixColor(color, if (isDarkTheme()) Color.BLACK else Color.WHITE, 0.2f), 0.7f),
                leftTopDp = cornerDp, rightTopDp = cornerDp, leftBottomDp = 0f, rightBottomDp = 0f
            )
            binding.ivLeftleft.background = shadowDrawable
        }
    }

    private fun observeViewModel() {
        // Runs again whenever the editor style changes, so background, status bar and shadow
        // follow it.
        viewModel.editorStyleData.observe(this) {
            applyEditorStyle()
        }
        viewModel.previewEnabledData.observe(this) {
            // The shimmer shifts right by the line-number width when line numbers are displayed,
            // matching the offset set in initPager.
            binding.shimmerFrameLayout.setMarginLeft(if (EditorManager.isLineNumberDisplayed()) getDimension(R.dimen.editor_line_number_width).toInt() else 0)
        }
    }

    companion object {
        /**
         * Keys shared by createIntent and the reads in parseNoteArg and initPager.
         */
        const val EXTRA_NOTE_ARG = "__extra_note_arg__"
        const val EXTRA_EXTRAS = "__extra_extras__"
        const val EXTRA_ACTION_CONTINUE_EDIT = "__action_continue_t_edit"

        /**
         * The activity launchers for this page.
         */
        @JvmStatic
        fun launchForResult(
            activity: Activity,
            arg: NoteArg,
            action: String? = null,
            extras: Bundle? = null,
            activityOptionsType: Int = 4,
            requestCode: Int, authenticate: Boolean = true
        ) {
            // The intent is built and started only if launchWithAuth invokes the block.
            launchWithAuth(activity, arg, authenticate) {
                createIntent(arg, action, extras, activityOptionsType).launchForResult(activity, requestCode)
            }
        }

        /**
         * The activity launchers for this page.
         */
        @JvmStatic
        fun launch(
            context: Context,
            arg: NoteArg,
            action: String? = null,
            extras: Bundle? = null,
            activityOptionsType: Int = 4,
            authenticate: Boolean = true
        ) {
            launchWithAuth(context, arg, authenticate) {
                createIntent(arg, action, extras, activityOptionsType).launch(context)
            }
        }

        fun createIntent(
            arg: NoteArg,
            action: String? = null,
            extras: Bundle? = null,
            activityOptionsType: Int = 4
        ): IntentBuilder.Builder<ComposeActivity> {
            // Carries the NoteArg as a Serializable and the extras as a Parcelable under the
            // companion keys, plus the action and transition direction.
            return IntentBuilder.of(ComposeActivity::class.java)
                    .withAction(action)
                    .withSerializable(EXTRA_NOTE_ARG, arg)
                    .withParcelable(EXTRA_EXTRAS, extras)
                    .withDirection(activityOptionsType)
        }

        /**
         * Checks run in order, and the first one that decides ends the call. Skipping
         * authentication, a note without identifiedBy, or a non-lntxt path launches at once. An
         * lntxt path with no encryption key only shows a toast. When no authentication is
         * required, it launches.
         */
        fun launchWithAuth(
            context: Context,
            arg: NoteArg,
            authenticate: Boolean,
            block: () -> Unit
        ) {
            if (!authenticate) { block(); return }

            val path = arg.identifiedBy

            if (path == null) { block(); return }

            val lnTxt = NoteFileUtils.isLntxtPath(path)
            if (!lnTxt) { block(); return }

            val hasKey = LorvaRaManager.hasEncryptKey()
            if (!hasKey) { toast(R.string.encrypt_key_missing); return }

            val authenticationRequired = LorvaRaManager.isAuthenticationRequired()
            if (!authenticationRequired) { block(); return }

            ((context as? PermissionRequester) ?: (if (PanGu.isDevBuild()) {
                throw IllegalStateException("Authentication checker is required for encrypted note.")
            } else {
                toast(R.string.authentication_unavailable)
                return
            })).requestPermission {
                // The launch runs inside the requestPermission callback rather than immediately.
                block()
            }
        }
    }
}
