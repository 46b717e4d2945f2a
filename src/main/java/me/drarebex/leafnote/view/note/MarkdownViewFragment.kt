/*
 * Renders a note's markdown in a WebView and serves as the MarkdownView for its host screen.
 * doCreateView reads the arguments and then calls setupWebView, which sets up highlighting,
 * MathJax, Mermaid, fonts and CSS and wires the click, scroll, header and gesture callbacks.
 * observeData then sends loaded content into the view. It also re-renders whenever the
 * activity-wide EditorStateViewModel signals a style change. The text on screen lives in
 * noteDetailViewModel.headlessContent, so reload, getContent, setContent and every style observer
 * work on the same string.
 */
package me.drarebex.leafnote.view.note

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.common2.openUrl
import extensions.dpToPx
import extensions.show
import extensions.showToast
import app.font.FontManager
import app.font.CSSManager
import app.feedback.GalleryListener
import app.notes.model.NoteHeader
import listener.DoubleTapHandler
import listener.ScrollListener
import livedata.ObserverBuilder
import livedata.StickyLiveData
import logging.LogUtils
import me.drarebex.leafnote.databinding.FragmentMdNoteBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.CodeStyle
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.uix.pages.image.GalleryActivity
import me.drarebex.utils.store.KV
import fastscroll.api.ScrollPositionListener
import app.tracking.TrackedScreen
import files.ImageType
import app.image3.ViewerManager
import app.lorvara.EditorDialogs
import app.image3.EditorManager
import app.note.viewmodel.EditorStateViewModel
import app.note.viewmodel.NoteDetailViewModel
import app.webview.callback.ItemsListener
import app.webview.callback.PageEventListener

@TrackedScreen(name = "markdown_view")
class MarkdownViewFragment : ThemeFragment<NoteDetailViewModel, FragmentMdNoteBinding>(), MarkdownView {

    /**
     * Used once, in setupWebView, to hand over the WebView's fastScrollDelegate.
     */
    private val fastScroller: EditorDialogs = EditorManager

    /**
     * Set by the host through setScrollListener and told only when scrolling crosses the 50dp
     * threshold; while null, those notifications are skipped.
     */
    private var scrollCallback: ScrollListener? = null
    /**
     * Receives every raw scroll change forwarded from the WebView; stays null until
     * setScrollChangeCallback is called.
     */
    private var scrollChangeCallback: ScrollPositionListener? = null

    /**
     * Read from the arguments in doCreateView before setupWebView and observeData run. When true,
     * loaded content is not published to noteViewModel, checkbox clicks are not enabled and no
     * fetch is started.
     */
    private var isPreview = false

    /**
     * Scoped to the activity rather than the fragment, so its content, headers and style events
     * are shared with the activity's other screens; lazy so requireActivity is only called once
     * the fragment is attached.
     */
    private val viewModelLazy: Lazy<EditorStateViewModel> = lazy {
        ViewModelProviders.of(requireActivity()).get(EditorStateViewModel::class.java)
    }

    private val noteViewModel: EditorStateViewModel by viewModelLazy

    /** The fragment's own view model, under the name this screen reads it by. */
    private val noteDetailViewModel: NoteDetailViewModel get() = viewModel

    override fun getWebView(): WebView = binding.emv

    override fun get(): Fragment = this

    /**
     * The new content comes back through the observable subscribed in observeData, not as a return
     * value.
     */
    override fun reload() {
        noteDetailViewModel.fetchHeadlessContent()
    }

    override fun getContent(): String = noteDetailViewModel.headlessContent

    override fun find(keyword: String) { binding.emv.findAllAsync(keyword) }

    override fun findMatch(forward: Boolean) = binding.emv.findNext(forward)

    override fun clearMatches() = binding.emv.clearMatches()

    override fun setScrollListener(callback: ScrollListener) { scrollCallback = callback }

    override fun setScrollChangeCallback(callback: ScrollPositionListener) { scrollChangeCallback = callback }

    override fun getNoteTitle(): String = noteDetailViewModel.title

    private fun observeData() {
        val liveData = vm.getObservable(String::class.java)
        val builder = ObserverBuilder<String>()
        // On success the text is rendered; outside preview it is also pushed to noteViewModel so
        // the shared state matches what is shown.
        builder.onSuccess {
            val content = it.data
            if (!isPreview) noteViewModel.setContent(content)
            binding.emv.setMarkdown(content)
        }
        builder.onFail {
            // If the fragment is already detached, the error is dropped instead of shown.
            val activity = activity ?: return@onFail
            ViewerManager.showNoteReadError(activity, it.code.orEmpty(), it.message.orEmpty(), childFragmentManager)
        }
        // a StickyLiveData observes non-sticky on its own
        if (!builder.sticky && liveData is StickyLiveData) {
            liveData.observeEvent(viewLifecycleOwner, builder.sticky, builder.observer)
        } else {
            liveData.observe(viewLifecycleOwner, builder.observer)
        }

        // Each of these six observers ignores the emitted value and treats it only as a signal. It
        // rebuilds the style, then re-renders the stored headlessContent through setContent.
        noteViewModel.refreshTriggerData.observe(viewLifecycleOwner) {
            updateCustomCss()
            setContent(noteDetailViewModel.headlessContent)
        }
        // Only this observer rebuilds the code style rather than the custom CSS.
        noteViewModel.codeStyleData.observe(viewLifecycleOwner) {
            updateCodeStyle()
            setContent(noteDetailViewModel.headlessContent)
        }
        noteViewModel.editorStyleData.observe(viewLifecycleOwner) {
            updateCustomCss()
            setContent(noteDetailViewModel.headlessContent)
        }
        noteViewModel.alignData.observe(viewLifecycleOwner) {
            updateCustomCss()
            setContent(noteDetailViewModel.headlessContent)
        }
        noteViewModel.booleanStateData.observe(viewLifecycleOwner) {
            updateCustomCss()
            setContent(noteDetailViewModel.headlessContent)
        }
        noteViewModel.fontSizeData.observe(viewLifecycleOwner) {
            updateCustomCss()
            setContent(noteDetailViewModel.headlessContent)
        }
    }

    /**
     * Without arguments or a parsed note, this returns early: the WebView stays unconfigured and
     * nothing is observed or fetched.
     */
    override fun doCreateView(savedInstanceState: Bundle?) {
        val bundle = arguments ?: return
        noteDetailViewModel.parseArguments(bundle)
        noteDetailViewModel.note ?: return
        // Must be set before setupWebView and observeData, since both branch on it.
        isPreview = bundle.getBoolean(NOTE_PREVIEW_KEY)
        setupWebView()
        observeData()
        if (!isPreview) noteDetailViewModel.fetchHeadlessContent() else show(binding.v)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupWebView() {
        fastScroller.scrollEditor(binding.emv.fastScrollDelegate)

        // The MathJax and Mermaid switches come from KV and default to true when the key was never
        // stored.
        binding.emv.setUseMathJax(KV.get().getBoolean("__set_use_mathjax__", true))
        binding.emv.setEscapeHtml(false)

        updateCodeStyle()

        // The highlighter script is loaded by a relative path and started on page load, after the
        // style link added by updateCodeStyle.
        binding.emv.addHeadHtml("<script src='./highlight.min.js' type='text/javascript'></script>\n")
        binding.emv.addHeadHtml("<script>hljs.initHighlightingOnLoad();</script>\n")

        if (!isPreview) {
            binding.emv.setUseCheckboxClick(true)
        }

        binding.emv.setUseMermaid(KV.get().getBoolean("__set_use_mermaid__", true))

        // font family
        binding.emv.addHeadHtml(FontManager.getFontCss())
        FontManager.registerFontInterceptor(binding.emv)

        ViewerManager.getTransparentCodeScript().forEach {
            binding.emv.addScript(it)
        }

        // custom css
        binding.emv.setCustomCss(CSSManager.generateCSS(noteDetailViewModel.note?.type ?: ImageType.NOTE))

        binding.emv.setLifecycleListener(object : PageEventListener {

            override fun onSetTitle(title: String?) {

            }

            // A null url leaves the title as an empty string.
            override fun onLoadUrl(url: String?) {
                noteDetailViewModel.title = url ?: ""
            }

            override fun onPageStarted(webView: WebView?, url: String?) {
                // A search keyword passed in the intent is highlighted once. The extra is then
                // removed, so later page loads, such as re-renders after a style change, do not
                // search again.
                if (activity?.intent?.hasExtra("__note_search_keyword__") == true) {
                    val keyword = activity?.intent?.getStringExtra("__note_search_keyword__")
                    if (!TextUtils.isEmpty(keyword)) {
                        binding.emv.findAllAsync(keyword ?: "")
                    }
                    activity?.intent?.removeExtra("__note_search_keyword__")
                }
            }
        })

        // A checkbox click hands on the index of its todo line, which is ticked in the note and saved.
        binding.emv.setOnCheckboxClickListener { content ->
            noteDetailViewModel.note?.let {
                noteDetailViewModel.saveNote(it, content)
            }
        }

        binding.emv.setOnImageClickListener { url, group ->
            openGallery(url, group)
        }

        binding.emv.setOnUrlClickListener {
            openUrl(requireContext(), it)
        }

        // The threshold in pixels; at a density of 3 this is 150.
        val scrollDp = dpToPx(50f)
        binding.emv.setOnScrollChangeCallback(object : ScrollPositionListener {
            var scrollY: Int = 0
            var isPastScrollDp: Boolean = false

            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                scrollChangeCallback?.onScrollChanged(x, y, oldx, oldy)
            }

            // scrollY is built by adding up deltas rather than read from the view. With a 150px
            // threshold, deltas of 100 and then 60 give 100 (no call) and then 160 (call with
            // true); a further -20 gives 140 (call with false). The callback fires only when the
            // side of the threshold changes.
            override fun onPositionChanged(percent: Int, delta: Int) {
                scrollY += delta
                binding.v.setOffset(scrollY)
                val isPastNow = scrollY > scrollDp
                if (isPastNow != isPastScrollDp) {
                    scrollCallback?.onScrolledPastThreshold(isPastNow)
                }
                isPastScrollDp = isPastNow
            }
        })

        binding.emv.setOnGetHeadersCallback(object : ItemsListener {
            override fun onItems(headers: MutableList<NoteHeader>) {
                LogUtils.d("got note headers [${headers.size}] ...")
                Handler(Looper.getMainLooper()).post {
                    // deliver the headers on the main thread
                    noteViewModel.setHeaders(headers)
                }
            }
        })

        // A double tap is passed to the activity only if it implements DoubleTapHandler; returning
        // true consumes the tap.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                (activity as? DoubleTapHandler)?.handleDoubleTap()
                return true
            }
        })
        // Events the detector does not consume return false, so scrolling and clicks still reach
        // the WebView.
        binding.emv.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    /**
     * Turns every image url in the group into a Uri, in order, and opens the gallery at the
     * clicked one. clickedIndex keeps the last match and is 0 when nothing matches: for group [a,
     * b, a] and url a it is 2. Any failure is shown as a toast.
     */
    fun openGallery(url: String, urls: Array<String>) {
        runCatching {
            var clickedIndex = 0
            var index = 0
            val uris = ArrayList<Uri>()
            for (aimUrl in urls) {
                val imageUrl = aimUrl
                uris.add(Uri.parse(imageUrl))
                if (TextUtils.equals(url, imageUrl)) {
                    clickedIndex = index
                }
                index++
            }

            GalleryActivity
                .launch(requireContext(), uris, clickedIndex, GalleryListener::class.java)
        }.onFailure {
            showToast(it.message ?: "")
            it.printStackTrace()
        }
    }

    fun scrollToAnchor(anchorName: String) {
        // Backslashes are escaped before quotes, so the backslash added for a quote is not
        // doubled: it's becomes it\'s inside the single-quoted JavaScript string.
        val escaped = anchorName.replace("\\", "\\\\").replace("'", "\\'")
        binding.emv.loadUrl("javascript:scrollToPosition('${escaped}')")
    }

    /**
     * Stores the text first, so later style re-renders and getContent see the same content.
     */
    fun setContent(content: String) {
        noteDetailViewModel.headlessContent = content
        binding.emv.setMarkdown(noteDetailViewModel.headlessContent)
    }

    fun updateCustomCss() {
        binding.emv.setCustomCss(CSSManager.generateCSS(noteDetailViewModel.note?.type ?: ImageType.NOTE))
    }

    fun updateCodeStyle() {
        val isDark = ThemeUtils.getInstance().theme.isDarkTheme
        val codeStyle = Shield.getCodeStyle(isDark, 28)
        // A light theme never uses MONOKAI_SUBLIME; SOLARIZED_LIGHT is used in its place, and
        // every other style is kept as is.
        val actualStyle = if (!isDark && codeStyle == CodeStyle.MONOKAI_SUBLIME) {
            CodeStyle.SOLARIZED_LIGHT
        } else {
            codeStyle
        }
        LogUtils.d("Got code style : $actualStyle")
        binding.emv.addHeadHtml(actualStyle.link)
        binding.emv.addCss(actualStyle.css)
    }

    companion object {

        /**
         * Written by newInstance and read back in doCreateView to set isPreview.
         */
        const val NOTE_PREVIEW_KEY = "__is_note_preview__"

        /**
         * Create the fragment for the given note argument
         */
        fun newInstance(arg: NoteArg, isPreview: Boolean = false) = MarkdownViewFragment().apply {
            // isPreview defaults to false, so callers that do not pass it get the full view that
            // fetches its own content.
            val bundle = Bundle()
            bundle.putSerializable("__arg_key_note_arg__", arg)
            bundle.putBoolean(NOTE_PREVIEW_KEY, isPreview)
            arguments = bundle
        }
    }
}
