/*
 * Shows one stored note, looked up by the identifier carried in the launch intent, inside a note
 * fragment chosen by the fragment getter. The screen also provides a sliding bottom bar, a
 * start-side drawer of headers and linked notes, and an in-note search mode. doCreateView runs
 * handleIntent, configViews, updateEditorStyle(true), observes and then viewModel.initData, and
 * each step relies on the earlier ones having set viewModel.note and the lateinit fragment. The
 * scroll listener and switchSearchMode share inSearchMode, so the bar cannot be hidden while
 * searching. Results from the compose screen and the settings screens come back through
 * onActivityResult and refresh the same fragment.
 */
package me.drarebex.leafnote.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import annotations.ActivityTransition
import annotations.UmengTrack
import com.google.android.material.snackbar.Snackbar
import format.formatted
import helper.IntentBuilder
import app.extensions.ResourceUtils as ResUtils
import extensions.getAttrColor as attrColorOf
import extensions.darken
import extensions.dp
import extensions.dp2px
import utils.drawableOf
import app.extensions.gone
import extensions.goneIf
import app.extensions.onClick as onSingleClick
import extensions.stringOf
import extensions.tintDrawable as tint
import extensions.toast
import extensions.uniqueTag
import app.extensions.show as visible
import log.Logger
import managers.EditorManager
import managers.ViewerManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityViewerBinding
import me.drarebex.leafnote.databinding.ItemTreepathBinding
import me.drarebex.leafnote.manager.IFileOperator
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.FileOperator
import me.drarebex.leafnote.manager.note.Align
import me.drarebex.leafnote.manager.note.IEditorManager
import me.drarebex.leafnote.manager.note.IViewerManager
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeActivity
import me.drarebex.leafnote.view.compose.ComposeActivity
import me.drarebex.leafnote.view.note.INoteFragment
import me.drarebex.leafnote.view.note.INoteFragmentGetter
import me.drarebex.leafnote.view.note.MDNoteFragment
import me.drarebex.leafnote.vm.ViewerViewModel
import me.drarebex.leafnote.widget.dialog.createDialog
import me.drarebex.leafnote.widget.dialog.withContent
import me.drarebex.leafnote.widget.dialog.withPositive
import me.drarebex.leafnote.widget.dialog.withTitle
import me.drarebex.uix.widget.dialog.content.EditorContent
import me.drarebex.utils.store.KV
import repository.NoteRepository
import scroll.ScrollListener
import settings.AppSettings
import ui.ColorUtils
import ui.DrawableUtils
import ui.ThemeUtils
import java.util.Date

/**
 * 笔记查看界面
 */
@ActivityTransition(
    exitDirection = 2,
    umeng = UmengTrack(fragmentActivity = true)
)
class ViewerActivity : ThemeActivity<ViewerViewModel, ActivityViewerBinding>(),
    MDNoteFragment.Interaction {

    /**
     * 编辑器管理类，用于展示导出、分享、查看笔记相关详情、选择编码等对话框
     */
    private val em: IEditorManager = EditorManager

    /**
     * 笔记查看器管理类，用于笔记设置对话框以及导出网页、打印、分享网页
     */
    private val vmgr: IViewerManager = ViewerManager

    /**
     * Fragment 获取器，根据笔记选择对应的笔记界面
     */
    private val getter: INoteFragmentGetter by lazy { INoteFragmentGetter.instance(3) }

    /**
     * 文件操作类，处理选择文件以及页面返回结果
     */
    private val fo: IFileOperator = FileOperator.instance

    /**
     * 展示笔记的界面
     */
    private lateinit var fragment: INoteFragment

    /**
     * 是否处于查找模式
     */
    private var inSearchMode: Boolean = false

    /**
     * WebView.enableSlowWholeDocumentDraw only takes effect when called before any WebView exists
     * in the process, which is why it runs here before the view is created. The try means a
     * failure is only logged and does not stop startup.
     */
    override fun beforeCreate() {
        try {
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ThemeUtils.setupWindow(this)
    }

    /**
     * The order matters: handleIntent sets viewModel.note, which every later step reads, and
     * configViews assigns fragment, which updateEditorStyle and the observers use. A missing note
     * returns early, leaving the rest unbuilt while the activity finishes.
     */
    override fun doCreateView(savedInstanceState: Bundle?) {
        if (!handleIntent()) return
        configViews()
        updateEditorStyle(true)
        observes()
        viewModel.initData()
    }

    /**
     * Returns false and finishes with a toast in two cases: the identifier extra is missing, or
     * the repository has no note for it.
     */
    private fun handleIntent(): Boolean {
        val identifiedBy = intent.getStringExtra(EXTRA_KEY_NOTE_IDENTIFIED_BY)
        if (identifiedBy == null) {
            toast(R.string.failed)
            finish()
            return false
        } else {
            val note = NoteRepository.instance().findByIdentifiedBy(identifiedBy)
            if (note == null) {
                toast(R.string.failed)
                finish()
                return false
            } else {
                viewModel.note = note
                return true
            }
        }
    }

    private fun configViews() {
        val keyword = intent.getStringExtra(EXTRA_KEY_SEARCH_KEYWORD)

        // The getter picks the fragment type from the note itself.
        fragment = getter.get(viewModel.note)
        if (viewModel.note.isNote) {
            fragment.setShowOrHide { }
        }
        // Hides the bar after continued scrolling in one direction and shows it again after
        // continued scrolling the other way. Offsets against the current direction are ignored
        // rather than subtracted.
        fragment.setScrollListener(object : ScrollListener {

            private var scrollDown = true
            private val threshold = dp(20f)
            private var scrollDelta = 0

            override fun onScroll(bottom: Int, bottomA: Int, bottomO: Int, bottomAO: Int) {
                // Signed change of the reported bottom position since the previous callback; a
                // positive value counts toward hiding and a negative one toward showing.
                val offset = bottomA - bottomAO

                // The check runs before the current offset is added. With a threshold of 60 and
                // offsets of 30, 30 and 10, the total goes 30, 60, 70, and the bar hides only on
                // the fourth call, because 60 is not greater than 60.
                if (scrollDown && scrollDelta > threshold) {
                    hideBottomBar()
                    scrollDown = false
                    scrollDelta = 0
                } else if (!scrollDown && scrollDelta < -threshold) {
                    showBottomBar()
                    scrollDown = true
                    scrollDelta = 0
                }

                if (scrollDown && offset > 0 || !scrollDown && offset < 0) {
                    scrollDelta += offset
                }
            }

            override fun onScrollStateChanged(oldState: Int, newState: Int) {
            }

            private fun hideBottomBar() {
                if (inSearchMode) return

                // The bar moves down by its height plus its bottom margin so it leaves the screen
                // fully; with a height of 56 and a margin of 16 it moves by 72.
                val params = binding.bottomBar.layoutParams as FrameLayout.LayoutParams
                binding.bottomBar.animate()
                    .translationY((binding.bottomBar.height + params.bottomMargin).toFloat())
                    .setInterpolator(AccelerateInterpolator(2f))
                    .start()
                // tipsShown limits the tip to the first hide for each listener. The persisted flag
                // checked in showDoubleTapTips is what stops it on later launches.
                if (!tipsShown) {
                    tipsShown = true
                    showDoubleTapTips()
                }
            }

            private fun showBottomBar() {
                binding.bottomBar.animate()
                    .translationY(0f)
                    .setInterpolator(DecelerateInterpolator(2f))
                    .start()
            }

            private fun showDoubleTapTips() {
                // Once the stored flag is set, the tip is skipped for good. The flag is written
                // only when the user taps the snackbar action.
                if (KV.get().getBoolean("_____kkkkkkkkk_double_tab_tips_showed", false)) {
                    return
                }
                Snackbar.make(binding.tipsAnchor, R.string.viewer_double_tap_show_tip, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.get_it) { markTipsShowed(it) }
                    .show()
            }

            var tipsShown = false

            private fun markTipsShowed(it: View?) {
                KV.get().put("_____kkkkkkkkk_double_tab_tips_showed", true)
            }
        })

        // Notes without a parent get no edit button. switchSearchMode repeats this check so that
        // leaving search does not bring the button back.
        if (viewModel.note.parent == null) {
            binding.ivEdit.gone()
        }

        binding.ivEdit.onSingleClick {
            ComposeActivity.launch(activity, NoteArg(viewModel.note.path), requestCode = REQ_CODE_COMPOSE)
        }

        binding.ivMore.onSingleClick { showNoteSettingDialog() }
        binding.ivMenu.onSingleClick { binding.drawerLayout.openDrawer(GravityCompat.START) }

        // The fragment is attached here, after its scroll listener and show/hide hook are set, so
        // it starts with them in place.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment.get()).commit()

        // show note info
        binding.includeInfo.tvDate.text = Date(viewModel.note.lastModified).formatted()

        binding.includeInfo.llInfo.onSingleClick {
            // The note-info dialog receives the second element of the fragment's text pair.
            em.showNoteInfo(hostFragmentManager, viewModel.note, fragment.getText().second)
        }

        // For non-premium users the end-side drawer is locked closed, so it cannot be opened by
        // swipe.
        if (!AppSettings.instance().isPremium) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
        }

        // 信息面板的圆角背景
        val round = dp(4f).toFloat()
        // Both builders are lambdas so that each view gets its own Drawable instance instead of
        // sharing one object's bounds and state.
        val bg: () -> Drawable = {
            DrawableUtils.roundRect(themeColor, round, round, 0f, 0f)
        }
        val stroke: () -> Drawable = {
            val bgColor = ColorUtils.alpha(themeColor, 0.1f)
            DrawableUtils.gradient(bgColor, 0f, round, round, round, dp(0.5f), themeColor)
        }

        binding.includeInfo.bgTop.setBackgroundDrawable(bg())
        binding.includeInfo.bgContent.setBackgroundDrawable(bg())
        binding.includeInfo.llLinks.background = stroke()
        binding.includeInfo.tvLinkEmpty.background = stroke()
        binding.includeInfo.llHeaders.background = stroke()

        // A keyword passed at launch opens search mode with its controls shown.
        if (!TextUtils.isEmpty(keyword)) {
            switchSearchMode(true)
        }

        binding.ivClose.onSingleClick {
            switchSearchMode(false)
            fragment.closeSearch()
        }
        binding.ivUp.setOnClickListener {
            fragment.search(false)
        }
        binding.ivDown.setOnClickListener {
            fragment.search(true)
        }
    }

    /**
     * Brings back a bar hidden by scrolling, the gesture the one-time tip points to.
     */
    override fun onDoubleTap() {
        binding.bottomBar.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator(2f))
            .start()
    }

    /**
     * Rebuilds the header list in the drawer. Posting to the main looper means the views are
     * touched only on the main thread, whatever thread delivers the headers. Each triple holds the
     * label, the key passed to scrollToHeader, and an indent level.
     */
    override fun onGetHeaders(headers: MutableList<Triple<String, String, Int>>) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            binding.includeInfo.llHeaders.removeAllViews()

            headers.forEach { header ->
                val currentTextView = TextView(context)
                currentTextView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                currentTextView.text = header.first
                currentTextView.setTextColor(ResUtils.getAttrColor(context, R.attr.themed_text_color_primary))
                // Left padding grows with the level; level 2 gives dp2px(8f) * 2, twice the base
                // indent, while level 0 gives no left padding.
                currentTextView.setPadding(
                    dp2px(8f) * header.third, dp2px(3f), dp2px(8f), dp2px(3f)
                )
                currentTextView.onSingleClick {
                    fragment.scrollToHeader(header.second)
                    binding.drawerLayout.closeDrawers()
                }
                binding.includeInfo.llHeaders.addView(currentTextView)
            }
        }
    }

    /**
     * An open start drawer takes the back press first. Only a back press with the drawer closed
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The file operator sees every result, including cancelled ones, before the checks below.
        fo.onActivityResult(requestCode, resultCode, data)

        // Each branch needs RESULT_OK. Compose results reload the note from storage, and the other
        // codes restyle, refresh content or reset the reading position.
        if (requestCode == REQ_CODE_COMPOSE && resultCode == Activity.RESULT_OK) {
            fragment.reload()
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            updateEditorStyle(false)
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            fragment.refreshContent()
        } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            fragment.resetPosition()
        }
    }

    /**
     * Opens the settings sheet and routes each of its callbacks to the fragment or to another
     * dialog of this activity.
     */
    private fun showNoteSettingDialog() {
        vmgr.showNoteSetting(
            viewModel.note,
            fragment.getText().first,
            fragment.getText().second,
            this,
            supportFragmentManager,
            object : IViewerManager.Callback {
                override fun onAlignChanged(align: Align) {
                    fragment.setAlign(align)
                }

                // A font-size change here only resets the position, while onFontSizeChanged2 is
                // the one that applies the new size.
                override fun onFontSizeChanged(fontSize: Int) {
                    fragment.resetPosition()
                }

                override fun onOptionChanged(enabled: Boolean) {
                    fragment.setOption(enabled)
                }

                override fun onFontSizeChanged2(fontSize: Int) {
                    fragment.setFontSize(fontSize)
                }

                override fun onShare() {
                    this@ViewerActivity.showShareDialog()
                }

                override fun onPickFile() {
                    fo.pickFile(this@ViewerActivity) { fragment.reload() }
                }

                override fun onExport() {
                    showExportDialog()
                }

                override fun onSearch() {
                    showSearchEditorDialog()
                }

                override fun onShowTOC() {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
            }
        )
    }

    /**
     * Each delivered list of notes replaces all link rows in the drawer and toggles the empty
     * label. Tapping a row opens that note in a new viewer.
     */
    private fun observes() {
        observeList(Note::class.java, {
            binding.includeInfo.llLinks.removeAllViews()
            if (it.data.isEmpty()) {
                binding.includeInfo.tvLinkEmpty.visible()
            } else {
                binding.includeInfo.tvLinkEmpty.gone()
            }
            it.data.forEach { current ->
                val headerBind = ItemTreepathBinding.inflate(LayoutInflater.from(context))

                headerBind.root.setPadding(0, dp(4f), dp(4f), 0)
                headerBind.title.text = current.title
                headerBind.title.maxLines = 3
                headerBind.icon.setImageDrawable(tint(drawableOf(current.type.icon), themeColor))

                headerBind.root.onSingleClick {
                    ViewerActivity.launch(this@ViewerActivity, current)
                }
                binding.includeInfo.llLinks.addView(headerBind.root)
            }
        }, { })
    }

    /**
     * Applies the current editor style to the activity's views. When init is true the fragment is
     * not told about the style. Later calls, made after the style screen returns, also push it to
     * the fragment.
     */
    private fun updateEditorStyle(init: Boolean) {
        val editorStyle = Shield.getEditorStyle(isDarkTheme, 24)
        Logger.d("Got editor style : $editorStyle")
        if (editorStyle != EditorStyle.DEFAULT) {
            Shield.applyEditorStyle(binding.editorView, editorStyle)
            // Status bar colour priority: the style's background colour, then its navbar colour,
            // then the theme background.
            when {
                editorStyle.backgroundColor != null ->
                    ThemeUtils.setStatusBarColor(this, editorStyle.backgroundColor)
                editorStyle.navbarColor != null ->
                    ThemeUtils.setStatusBarColor(this, editorStyle.navbarColor)
                else ->
                    ThemeUtils.setStatusBarColor(this, attrColorOf(this, R.attr.themed_background))
            }
            if (!init) {
                fragment.setEditorStyle(editorStyle!!)
            }

            val foregroundColor = ResUtils.getAttrColor(this, R.attr.themed_foreground_accent)
            // The bar colour is the style background, or the accent colour when the style has
            // none, blended with black in dark themes or white in light ones at 0.2, then darkened
            // by 0.7.
            val bkColor = if (isDarkTheme) Color.BLACK else Color.WHITE
            val blend = ColorUtils.blend(editorStyle.backgroundColor ?: foregroundColor, bkColor, 0.2f)

            val bgDark = darken(blend, 0.7f)
            binding.bottomBar.setBackgroundColor(bgDark)
        } else {
            if (!init) {
                fragment.setEditorStyle(editorStyle!!)
            }
            // With the default style, any image from an earlier style is cleared so the plain
            // theme background shows.
            binding.editorView.setImageDrawable(null)
            binding.editorView.setBackgroundColor(attrColorOf(this, R.attr.themed_background))
            ThemeUtils.setStatusBarColor(this, attrColorOf(this, R.attr.themed_background))

            val foregroundColor = ResUtils.getAttrColor(this, R.attr.themed_foreground)
            val bgDark = darken(foregroundColor, 0.7f)
            binding.bottomBar.setBackgroundColor(bgDark)
        }
    }

    /**
     * 显示导出对话框
     */
    private fun showExportDialog() {
        // The first callback exports the page as HTML and the second prints it. Both do nothing
        // when the fragment has no WebView.
        em.exportNote(supportFragmentManager, fragment.getHtml().second, viewModel.note, {
            fragment.getWebView()?.let { vmgr.exportHtml(context, it, viewModel.note) }
        }, {
            fragment.getWebView()?.let { webView ->
                vmgr.printPdf(webView, {
                }, {
                })
            }
        })
    }

    /**
     * 显示查找文本对话框
     */
    private fun showSearchEditorDialog() {
        // A unique tag keeps this dialog apart from other fragments in the manager.
        val tag = uniqueTag()
        val builder = createDialog()
        builder.withTitle(stringOf(R.string.search))
        builder.withContent(context, themeColor, stringOf(R.string.search_hint))
        // The keyword is applied only when the dialog content is an editor. The dialog is
        // dismissed either way.
        builder.withPositive(onPositive = { dialog, _, content ->
            val editor = content as? EditorContent
            if (editor != null) {
                switchSearchMode(true)
                fragment.setSearchKeyword(editor.getText().toString())
            }
            dialog.dismiss()
        })
        builder.build().show(supportFragmentManager, tag)
    }

    private fun showShareDialog() {
        // The extra callback shares the rendered page as HTML, and only when a WebView exists.
        em.share(context, supportFragmentManager, fragment.getHtml().second, fragment.getText().second) {
            fragment.getWebView()?.let { webView -> vmgr.shareHtml(context, webView) }
        }
    }

    /**
     * Search controls show only while searching. The more, menu and edit buttons are hidden in
     * that mode.
     */
    private fun switchSearchMode(open: Boolean) {
        this.inSearchMode = open
        binding.ivUp.goneIf(!open)
        binding.ivDown.goneIf(!open)
        binding.ivClose.goneIf(!open)
        binding.ivMore.goneIf(open)
        binding.ivEdit.goneIf(open || viewModel.note.parent == null)
        binding.ivMenu.goneIf(open)

        // Opening search forces the bar back into view, because hideBottomBar refuses to act while
        // inSearchMode is set.
        if (open) {
            binding.bottomBar.animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator(2f))
                .start()
        }
    }

    companion object {

        private const val REQ_CODE_COMPOSE = 1

        private const val EXTRA_KEY_NOTE_IDENTIFIED_BY = "__note_identified_by__"
        const val EXTRA_KEY_SEARCH_KEYWORD = "__note_search_keyword__"

        /**
         * The note is passed by identifier and looked up again in handleIntent. A null keyword
         * leaves the viewer out of search mode.
         */
        fun launch(
            context: Context, note: Note, keyword: String? = null, direction: Int = 1
        ) {
            IntentBuilder.builder(ViewerActivity::class.java)
                .putExtra(EXTRA_KEY_NOTE_IDENTIFIED_BY, note.identifiedBy())
                .putExtra(EXTRA_KEY_SEARCH_KEYWORD, keyword)
                .direction(direction)
                .start(context)
        }
    }
}
