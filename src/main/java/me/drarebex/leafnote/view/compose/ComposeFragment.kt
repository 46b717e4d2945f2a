/*
 * Hosts the note editor screen: it reads a note from its arguments, loads it through the
 * fragment's view model and keeps that model and a draft in step with the title and body editors.
 * setupEditor builds the bottom panel, shortcut, markdown and structure handlers and wires them to
 * each other. observeViewModel reacts to loaded content, finished saves, a stored cursor position
 * and remote changes. The initializing tag set by setContent and setTitle makes the next
 * text-change callback skip draft saving, so loading text never counts as an edit. A back press
 * either closes the panel or saves and finishes through the save observer; going to the background
 * saves a draft.
 */
package me.drarebex.leafnote.view.compose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import app.drarerio.BackPressHandler
import auth.requestPermission
import app.common2.textOf
import app.compose.component.BottomPanelHandler
import app.compose.component.BottomShortcutHandler
import app.compose.component.ComposeBubbleHint
import composer.MarkdownHandler
import app.compose.component.NoteStructureHandler
import app.editor.model.EditActionType
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.onClick
import extensions.setVisible
import app.font.EditorStyleManager
import app.font.FontManager
import markdown.edit.MarkdownEditActions
import app.imagehost.ImageHostManager
import livedata.ResourceObserverBuilder
import livedata.SingleLiveData
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentComposeBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.LastCursorPosition
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.DraftListFragment
import me.drarebex.utils.UtilsApp
import app.lorvara.NoteReader
import app.extensions.ActivityExtensionsKt
import app.image3.EditorManager
import app.image3.ImageManager
import app.image3.ViewerManager
import app.lorvara.NoteLinkParser
import app.image3.NoteParserImpl
import app.image3.NoteManager
import scroll.ScrollChangeCallback
import app.sync2.ImmediateSyncManager
import app.social.TextWatcherAdapter
import app.tracking.TrackedScreen
import paths.PathUtils
import app.note.viewmodel.EditorStateViewModel
import app.note.viewmodel.NoteEditViewModel
import java.io.File
import java.nio.charset.Charset

/**
 * The host activity may implement ComposeHost to receive toolbar, panel and preview requests, and
 * it relies on the activity's back handling reaching handleBackPress.
 */
@TrackedScreen(name = "compose_fragment")
class ComposeFragment : ThemeFragment<NoteEditViewModel, FragmentComposeBinding>(),
    UtilsApp.ForegroundChangeListener, BackPressHandler {

    companion object {

        /**
         * Argument key for an intent action string, read once in handleIntentAction after the note
         * has loaded.
         */
        const val ACTION_KEY  = "____action____"
        /**
         * Argument key for the original intent extras bundle, used only by the share actions in
         * handleIntentAction.
         */
        const val EXTRAS_KEY  = "____extras____"

        /**
         * Packs the note, action and extras into arguments so they survive re-creation; both the
         * action and the extras may be null.
         */
        @JvmStatic
        fun newInstance(note: NoteArg, action: String?, extras: Bundle?): ComposeFragment = ComposeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("__arg_key_note_arg__", note)
                putString(ACTION_KEY, action)
                putParcelable(EXTRAS_KEY, extras)
            }
        }
    }

    /**
     * Callbacks implemented by the activity that hosts this fragment.
     */
    interface ComposeHost {
        /**
         * Called on scroll direction changes and when the bottom panel is dismissed by back.
         */
        fun setToolbarVisible(isShow: Boolean)
        fun onPreviewClick()
        fun setPanelVisible(visible: Boolean)
    }

    // commands
    private var presenter: BottomShortcutHandler? = null
    /**
     * All four handlers stay null until setupEditor runs, which is why every use below goes
     * through a safe call.
     */
    private var bindingHelper: NoteStructureHandler? = null
    private var markdownHandler: MarkdownHandler? = null
    private var editorHelper: BottomPanelHandler? = null

    private var bubbleHint: ComposeBubbleHint? = null

    private val imageHelper = ImageManager
    /**
     * Scoped to the activity, so the live editor text and the style changes it carries are shared
     * with anything else using this activity's provider.
     */
    private val composeViewModel: EditorStateViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(EditorStateViewModel::class.java)
    }

    /**
     * Lets getContentForSave return an empty string before the binding's views exist.
     */
    private var viewCreated = false

    /** The fragment's own view model, under the name this screen reads it by. */
    private val noteViewModel: NoteEditViewModel get() = viewModel

    // -----------------------------------------------------------------------
    // Initialization
    // -----------------------------------------------------------------------

    private fun loadArguments(): Boolean {
        // 若无任何参数，直接返回
        val args = arguments ?: return false
        // 读取 NoteArgs 到的 Fragment 的变量中
        noteViewModel.readArguments(args)
        // 如果当前笔记不存在，则直接退出
        val note = noteViewModel.note ?: return false
        // 在加载数据之前，先保存最近打开的笔记
        NoteManager.saveUnfinishedNotePath(note)

        // Only a true result lets initContent go on with setup and loading.
        return true
    }

    /**
     * Sets the flag after the superclass has finished its own view setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Without a note there is nothing to edit, so no listeners, handlers or observers are set
        // up.
        if (!loadArguments()) return
        setupClickListeners()
        setupEditor()
        observeViewModel()
        noteViewModel.loadNoteDetail()
        handleIntentAction()
    }

    // -----------------------------------------------------------------------
    // UI setup
    // -----------------------------------------------------------------------

    fun setupClickListeners() {
        // Undo and redo act only on the body editor, not on the title.
        binding.ivUndo.setOnClickListener { binding.main.editor.undo() }
        binding.ivRedo.setOnClickListener { binding.main.editor.redo() }
        // Opens the draft list with the current body text; it does nothing if no note is loaded.
        binding.ivHistory.onClick {
            val note = noteViewModel.note ?: return@onClick
            val content = binding.main.editor.textOf()
            DraftListFragment.launch(this, content, note)
        }
        binding.ivPreview.onClick {
            (activity as? ComposeHost)?.onPreviewClick()
        }
        binding.ivBack.onClick {
            activity?.onBackPressed()
        }
    }

    /**
     * Order matters: style first, then listeners, then visibility and alignment, and the command
     * handlers last so they see a fully configured binding.
     */
    fun setupEditor() {
        applyEditorStyle()
        binding.main.editor.setFormatPasteEnable(false)
        // Listen the editor's content changes
        binding.main.editor.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // The shared model gets every change, including programmatic loads, before the
                // initializing check below.
                composeViewModel.setContent(binding.main.editor.textOf())
                // A true tag marks text set through setContent; it is cleared here so only that
                // one change is skipped and later typing is saved.
                if (binding.main.editor.getTag(R.id.tag_initializing) as? Boolean == true) {
                    binding.main.editor.setTag(R.id.tag_initializing, false)
                    LogUtils.d("ignored content change due: initialize content")
                    return
                }
                noteViewModel.setContent(s.toString())
                val title = if (binding.main.titleEditor.isVisible) binding.main.titleEditor.textOf() else ""
                val content = binding.main.editor.textOf()
                // The title is empty when its editor is hidden, so notes without a title input
                // never save one from a stale field.
                noteViewModel.saveDraft(title, content, "content change")
            }
        })
        binding.main.editor.setFormatHandler(MarkdownEditActions.create())
        // Hands the scroll view's fast-scroll delegate to EditorManager.
        val fastScrollDelegate = binding.main.scrollView.fastScrollDelegate
        EditorManager.scrollEditor(fastScrollDelegate)
        binding.main.scrollView.setOnScrollChangeCallback(object : ScrollChangeCallback() {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
                binding.listShadowView.updateShadow()
                // Each scroll redraws the list shadow and lets the markdown handler track the
                // scroll position.
                markdownHandler?.scrollPosition()
            }

            override fun onScrollDown() {
                setToolbarVisible(false)
            }

            override fun onScrollUp() {
                setToolbarVisible(true)
            }
        })
        // Listen the title's content change
        binding.main.titleEditor.addTextChangedListener(object : TextWatcherAdapter() {
            // Mirrors the body listener: one skip after setTitle, then each edit updates the note
            // title and saves a draft.
            override fun afterTextChanged(s: Editable?) {
                if (binding.main.titleEditor.getTag(R.id.tag_initializing) as? Boolean == true) {
                    binding.main.titleEditor.setTag(R.id.tag_initializing, false)
                    LogUtils.d("ignored title change due: initialize title")
                    return
                }
                val title = if (binding.main.titleEditor.isVisible) binding.main.titleEditor.textOf() else ""
                val content = binding.main.editor.textOf()

                noteViewModel.note?.title = title
                noteViewModel.saveDraft(title, content, "title change")
            }
        })
        // The region tip is shown or hidden together with the title input.
        if (noteViewModel.note?.shouldShowTitleInput() == true) {
            binding.main.titleEditor.visibility = View.VISIBLE
            binding.main.regionTipView.visibility = View.VISIBLE
        } else {
            binding.main.titleEditor.visibility = View.GONE
            binding.main.regionTipView.visibility = View.GONE
        }
        // For entries that are not plain notes the stored title is written into the title field
        // and the body hint is cleared.
        if (noteViewModel.note?.isNote == false) {
            setTitle(noteViewModel.note?.title)
            binding.main.editor.hint = ""
        }
        // Set the paragraph style
        val alignment = EditorStyleManager.getContentAlign()
        binding.main.titleEditor.gravity = alignment.gravity
        binding.main.editor.gravity = alignment.gravity
        // Set the text size
        val textSize = EditorStyleManager.getTextSize()
        binding.main.editor.setTextSize(textSize.toFloat())
        // Set the tip visibility
        binding.main.titleEditor.setOnFocusChangeListener { _, hasFocus ->
            binding.main.regionTipView.setVisible(!hasFocus)
        }

        // Focus starts in the title, which also hides the region tip through the listener just
        // above.
        binding.main.titleEditor.requestFocus()
        // Create the command handlers
        editorHelper = BottomPanelHandler(this, binding, noteViewModel)
        // The shortcut handler adds its views immediately; a matching activity result adds them
        // again later.
        BottomShortcutHandler(requireContext(), this, noteViewModel, binding).also { presenter = it }.addShortcutViews()
        markdownHandler = MarkdownHandler(this, binding, noteViewModel)
        bindingHelper = NoteStructureHandler(this, binding)
        bubbleHint = ComposeBubbleHint(this, binding, noteViewModel)
        // Setup command chains
        bindingHelper?.setNodeCallback(editorHelper)
        // The markdown handler is attached to the shortcut handler, and the bottom panel handler
        // forwards interception, toolbar and panel events to the shortcut, markdown and structure
        // handlers.
        markdownHandler?.attach(presenter)
        editorHelper?.setInterceptor(presenter)
        editorHelper?.setToolbarListener(markdownHandler)
        editorHelper?.setPanelListener(bindingHelper)
    }

    private fun observeViewModel() {
        // Paired with the unregister call in onDestroy.
        UtilsApp.registerForegroundChangeListener(this)
        // Observable save note's state.
        observe(Note::class.java, {
            // A save with no path gets the generic toast; otherwise the path is shown relative to
            // the notes root.
            val path = it.value?.path ?: ""
            if (TextUtils.isEmpty(path)) {
                ToastHelper.showResToast(R.string.note_saved)
            } else {
                val relativePath = NoteFileUtils.toRelativePath(path)
                ToastHelper.showToast(ResourceUtils.getString(R.string.note_saved_to, relativePath), false)
            }
            NoteManager.clearUnfinishedNotePath()
            activity?.setResult(Activity.RESULT_OK)
            ActivityExtensionsKt.finishWithTransition(requireActivity(), 5)
        }, {
            ToastHelper.showErrorToast(it.message)
        })
        // Observable load note's state
        val noteContentData = baseViewModel().getObservable(NoteReader.NoteContent::class.java)
        // On success the loaded text fills the editors, then the view model's initContent is
        // called last, after title and body have been set.
        val noteContentObserver = ResourceObserverBuilder<NoteReader.NoteContent>()
        noteContentObserver.onSuccess {
            var title1 = noteViewModel.note?.title
            // Falls back to the header title when the note or its title is null; an empty result
            // leaves the title field untouched.
            if (noteViewModel.note == null || title1 == null) {
                title1 = noteViewModel.note?.header?.title
            }
            if (!TextUtils.isEmpty(title1)) {
                setTitle(title1)
            }
            val content = it.data.headlessText
            if (!TextUtils.isEmpty(content)) {
                setContent(content)
            }
            // With no detected encoding the platform default charset's display name is shown.
            val encodingName = it.data.encodingName ?: Charset.defaultCharset().displayName()
            editorHelper?.showEncoding(encodingName)
            markdownHandler?.setMarkdownMode(noteViewModel.note?.isMarkdown == true)
            noteViewModel.initContent()
        }
        noteContentObserver.onFail {
            activity?.let { a ->
                ViewerManager.showNoteReadError(a, it.code.orEmpty(), it.message.orEmpty(), childFragmentManager)
            }
        }
        // A SingleLiveData source gets an explicit stickiness flag when the builder is not sticky;
        // every other source uses the plain observe call.
        if (!noteContentObserver.sticky && noteContentData is SingleLiveData) {
            noteContentData.observe(this, noteContentObserver.sticky, noteContentObserver.build())
        } else {
            noteContentData.observe(this, noteContentObserver.build())
        }
        // Observable last cursor position
        observe(LastCursorPosition::class.java, {
            // A stored position of zero is ignored, so the cursor stays where focus put it.
            if (it.extra != 0L) {
                binding.main.editor.requestFocus()
                // Any exception from setSelection, such as a position beyond the current text
                // length, is swallowed and the cursor is left unchanged.
                runCatching {
                    binding.main.editor.setSelection(it.extra.toInt())
                }
            }
        })
        // Observable content change
        observe(NoteReader.NoteChangeState::class.java, {
            val noteChangeState = it.value ?: return@observe
            // The tip appears only when the file changed remotely and there are no local edits;
            // confirming it syncs that file, then reloads the note so the loader fills the editors
            // again.
            if (noteChangeState.isRemoteChanged && !noteChangeState.isLocalChanged) {
                val note = noteViewModel.note ?: return@observe
                EditorManager.showRemoteChangeTip(this, note) {
                    ImmediateSyncManager.syncFile(note.path, {
                        ToastHelper.showResToast(R.string.note_synced)
                        noteViewModel.loadNoteDetail()
                    })
                }
            }
        })
        // Restyles the editors whenever the shared model publishes a style change.
        composeViewModel.editorStyleData.observe(this) { applyEditorStyle() }
    }

    /**
     * Fonts are applied to both editors every time; colours come either from a custom editor style
     * or from the theme.
     */
    private fun applyEditorStyle() {
        val theme = ThemeUtils.getInstance().getTheme()
        FontManager.applyFontToEditText(binding.main.editor)
        FontManager.applyFontToEditText(binding.main.titleEditor)

        val editorStyle = Shield.getEditorStyle(isDarkTheme2(), 27)
        // A custom style colours both editors' text and picks the panel background from
        // backgroundColor, then navbarColor, then the theme's foreground colour.
        if (editorStyle != EditorStyle.DEFAULT) {
            binding.main.titleEditor.setTextColor(editorStyle.textColor)
            binding.main.editor.setTextColor(editorStyle.textColor)
            val backgroundColor = editorStyle.backgroundColor
                ?: editorStyle.navbarColor
                ?: theme.foregroundColor
            binding.main.panelView.setPanelBackgroundColor(backgroundColor)
        } else {
            // Without a context no attribute is resolved and the text colours keep their current
            // values, but the panel background is still set from the theme.
            val defaultTextColor = context?.let { ResourceUtils.resolveColorAttr(it, R.attr.editorTextColor) }
            if (defaultTextColor != null) {
                binding.main.titleEditor.setTextColor(defaultTextColor)
                binding.main.editor.setTextColor(defaultTextColor)
            }
            binding.main.panelView.setPanelBackgroundColor(theme.foregroundColor)
        }
    }

    /**
     * Every result first goes through the image manager's handler; the request-code branches below
     * run after it, whatever that handler did.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        imageHelper.handleActivityResult(requestCode, resultCode, data) { selected ->
            val note = noteViewModel.note ?: return@handleActivityResult
            // Each picked path is compressed into the editor: an image host that reports ready
            // yields a URL, otherwise the image is stored in the note's images folder and inserted
            // by relative path.
            selected.forEach { path ->
                if (ImageHostManager.INSTANCE.isReady()) {
                    ImageManager.compressImage(requireContext(), path) { title, url ->
                        binding.main.editor.insertAction(EditActionType.IMAGE, title, url)
                    }
                } else {
                    imageHelper.compressImageTo(requireContext(), note.imagesDir, path) { title, relativePath ->
                        binding.main.editor.insertAction(EditActionType.IMAGE, title, relativePath)
                    }
                }
            }
        }

        // For this request a non-empty string result replaces the body after its front matter is
        // stripped; a parsing failure is only logged and the body stays as it was.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            val link = data?.getStringExtra("__result__")
            if (!TextUtils.isEmpty(link)) {
                runCatching {
                    NoteParserImpl.stripFrontMatter(link!!)
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()?.let {
                    setContent(it)
                }
            }
        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            // Rebuilds the shortcut views after a successful return from this request.
            presenter?.addShortcutViews()
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // An Image result is inserted with a path made relative to the note's parent folder;
            // any failure there is logged and nothing is inserted.
            val i = data?.getSerializableExtra("__image") as? Image
            if (i != null) {
                runCatching {
                    // PathUtils.relativePath gets a file path inside the note's parent folder, and
                    // the editor inserts its result.
                    val path = noteViewModel.note?.parent?.path + File.separatorChar + "xxx"
                    val relative = PathUtils.relativePath(path, i.path)
                    binding.main.editor.insertAction(EditActionType.IMAGE, i.title, relative)
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun handleIntentAction() {
        // Does nothing when no action was passed.
        val action = arguments?.getString(ACTION_KEY) ?: return
        when (action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                val extras = (arguments?.getParcelable(EXTRAS_KEY) as? Bundle) ?: return
                // Receive data from other apps.
                val title = extras.getString(Intent.EXTRA_SUBJECT)
                // Tabs in shared text become four spaces; a null or empty text is passed to
                // setContent unchanged.
                var content = extras.getString(Intent.EXTRA_TEXT)
                if (!TextUtils.isEmpty(content)) {
                    content = content!!.replace("\t", "    ")
                }
                // The subject replaces the note title, or an empty string when no subject was
                // shared.
                noteViewModel.note?.title = title ?: ""
                setTitle(title)
                setContent(content)
                // Add images
                val imageUris = ArrayList<Uri>()
                // A share may carry one stream URI, a list of them, or neither; both are gathered
                // into one list before images are inserted.
                val uri = extras.getParcelable<Uri?>(Intent.EXTRA_STREAM)
                if (uri != null) {
                    imageUris.add(uri)
                }
                val uris = extras.getParcelableArrayList<Uri?>(Intent.EXTRA_STREAM)
                if (uris != null) {
                    imageUris.addAll(uris)
                }
                noteViewModel.insertImages(imageUris) { name, relativePath ->
                    binding.main.editor.insertAction(EditActionType.IMAGE, name, relativePath)
                }
            }

            "__action_continue_t_edit" -> {
                // The action is removed after the bubble is shown, so a later call to
                // handleIntentAction with the same arguments does nothing.
                bubbleHint?.showBubble()
                arguments?.remove(ACTION_KEY)
            }

            "me.example.leafnote.compose.PICK_IMAGE" -> presenter?.launchImagePicker()
            "me.example.leafnote.compose.CAPTURE" -> requestPermission { imageHelper.takePhoto(this) }
        }
    }

    // -----------------------------------------------------------------------
    // Content access
    // -----------------------------------------------------------------------

    fun getContentForSave(): String {
        // Returns an empty string before the view exists, when no note is loaded and for notes
        // that are not markdown.
        if (!viewCreated) return ""
        val title = if (binding.main.titleEditor.isVisible) binding.main.titleEditor.textOf() else ""
        val content = binding.main.editor.textOf()
        val note = noteViewModel.note ?: return ""
        return if (note.isMarkdown) ViewerManager.formatNoteContent(title, content, note) else ""
    }

    fun setContent(content: CharSequence?) {
        // Setting the tag before the text makes the body listener skip exactly this change instead
        // of saving a draft.
        binding.main.editor.setTag(R.id.tag_initializing, true)
        binding.main.editor.setContent(content)
    }

    /**
     * Same one-shot skip as setContent, applied to the title listener.
     */
    fun setTitle(title: CharSequence?) {
        binding.main.titleEditor.setTag(R.id.tag_initializing, true)
        binding.main.titleEditor.setText(title)
    }

    fun setShouldRequestFocus(shouldRequestFocus: Boolean) {
        // Calls made before the binding exists are dropped rather than queued.
        if (isBindingInitialized()) {
            binding.main.panelView.setShouldRequestFocus(shouldRequestFocus)
        }
    }

    fun setToolbarVisible(isShow: Boolean) {
        (activity as? ComposeHost)?.setToolbarVisible(isShow)
    }

    fun setWindowFocus(hasFocus: Boolean) {
        if (isBindingInitialized()) binding.main.panelView.setWindowFocus(hasFocus)
    }

    // -----------------------------------------------------------------------
    // Event callbacks and others
    // -----------------------------------------------------------------------

    override fun handleBackPress(source: BackPressHandler.Source, interaction: BackPressHandler.Interaction) {
        // Any failure while closing the panel or saving is logged and the back press is left
        // unhandled.
        runCatching {
            // An open panel takes the first back press: it is closed and the toolbar is shown
            // again.
            if (binding.main.panelView.isShowing) {
                binding.main.panelView.dismiss()
                setToolbarVisible(true)
            } else {
                // The cursor position and body are pushed to the view model before comparing, so
                // hasChanges sees the latest text.
                val start = binding.main.editor.selectionStart
                noteViewModel.saveCursorPosition(start)
                // save content
                val content = binding.main.editor.getContent()
                noteViewModel.setContent(content)
                val title =
                    if (binding.main.titleEditor.isVisible) binding.main.titleEditor.textOf() else ""
                val hasChanges = noteViewModel.hasChanges(title, content)
                if (hasChanges) {
                    // save note
                    noteViewModel.saveNote(title, content)
                    // With unsaved changes the press is consumed; the screen closes later through
                    // the Note save observer, which sets RESULT_OK and finishes.
                    interaction.consume()
                } else {
                    // Without changes the unfinished-note marker written by loadArguments is
                    // cleared and the press is passed on.
                    NoteManager.clearUnfinishedNotePath()
                    interaction.passThrough()
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun onForegroundChanged(isForeground: Boolean) {
        // Going to the background shows a toast, stores body and cursor position, and saves a
        // draft; coming to the foreground does nothing here.
        if (!isForeground) {
            ToastHelper.showResMessage(R.string.draft_saved)
            val assignment =
                if (binding.main.titleEditor.isVisible) binding.main.titleEditor.textOf() else ""
            val content = binding.main.editor.textOf()
            noteViewModel.setContent(content)
            val start = binding.main.editor.selectionStart
            noteViewModel.saveCursorPosition(start)
            noteViewModel.saveDraft(assignment, content, "foreground change")
        }
    }

    override fun onDestroy() {
        // Unregisters the listener added in observeViewModel and cancels any pending bubble hide
        // before the superclass tears down.
        UtilsApp.unRegisterForegroundChangeListener(this)
        bubbleHint?.cancelPendingHide()
        super.onDestroy()
    }
}
