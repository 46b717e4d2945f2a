/*
 * Shows a text note read-only, with a title and a body. On view creation it styles both text
 * views, subscribes to view-model streams, parses the note argument and requests the note's
 * headless content. Loaded text fills the views and is cached in the note view model, which
 * reload, getContent and getNoteContent use or read back. An activity-scoped editor-state view
 * model pushes color, alignment and font-size changes. Scroll events move a shadow, tell the note
 * callback when a threshold is crossed and are passed on to any scroll listener.
 */
package me.drarebex.leafnote.view.note

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import callback.NoteCallback
import app.image3.EditorManager
import app.image3.ViewerManager
import app.extensions.DimenUtils
import fastscroll.api.ScrollPositionListener
import app.font.EditorStyleManager
import kotlin.math.abs
import logging.LogUtils
import me.drarebex.leafnote.databinding.FragmentTextNoteBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.model.EditorStyle
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.component.observeOn
import app.lorvara.EditorDialogs
import app.tracking.TrackedScreen
import app.note.viewmodel.EditorStateViewModel
import app.note.viewmodel.NoteDetailViewModel

/**
 * @description: 文本笔记显示的 Fragment
 */
@TrackedScreen(name = "text_view")
class TextViewFragment: ThemeFragment<NoteDetailViewModel, FragmentTextNoteBinding>(), NoteView {

    companion object {
        /**
         * The argument is kept in the fragment's arguments bundle so it survives recreation;
         * doCreateView passes that bundle to parseArguments.
         */
        fun newInstance(arg: NoteArg) = TextViewFragment().apply {
            arguments = Bundle().apply {
                putSerializable("__arg_key_note_arg__", arg)
            }
        }
    }

    /**
     * Stays null until setCallback is called; the safe calls make scrolling before then a no-op
     * for it.
     */
    private var callback: NoteCallback? = null
    private var scrollCallback: ScrollPositionListener? = null

    private val editorDialogs: EditorDialogs = EditorManager

    /**
     * Lazy so the activity lookup waits until first use after attachment. Activity scope shares
     * the same instance with other fragments of that activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(requireActivity()).get(EditorStateViewModel::class.java)
    }

    private fun setupEditor() {
        val isDarkTheme = ThemeUtils.getInstance().theme.isDarkTheme

        editorDialogs.scrollEditor(binding.scrollView.fastScrollDelegate)
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()

        val textSize = EditorStyleManager.getTextSize()
        // The title is drawn two units larger than the body, e.g. size 16 gives title 18 and body
        // 16.
        binding.titleView.textSize = (textSize + 2).toFloat()
        binding.contentView.textSize = textSize.toFloat()

        val editorStyle = Shield.getEditorStyle(isDarkTheme, 24)
        // Only a non-default style overrides the colors; otherwise the layout's colors stay.
        if (editorStyle != EditorStyle.DEFAULT) {
            applyTextColor(editorStyle!!)
        }
        // The threshold is 50dp converted to pixels, so it scales with screen density.
        val shadowThreshold = DimenUtils.dp(50f)
        binding.scrollView.setOnScrollChangeCallback(object : ScrollPositionListener {
            // Remembers the previous side of the threshold so setPreview fires only on a crossing:
            // with threshold 150, scrolling 100, 200, 250 calls setPreview(true) once, at 200.
            var lastAboveThreshold = false

            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                val abs = abs(scrollY)
                LogUtils.d("onScrollChangeCallback $abs")
                binding.shadowView.setShadowOffset(abs)
                val aboveThreshold = abs > shadowThreshold
                if (aboveThreshold != lastAboveThreshold) {
                    callback?.setPreview(aboveThreshold)
                }
                lastAboveThreshold = aboveThreshold
                // Every scroll event is passed on, after the shadow and preview handling.
                scrollCallback?.onScrollChanged(scrollX, scrollY, oldX, oldY)
            }

            override fun onPositionChanged(position: Int, offset: Int) {}
        })
    }

    private fun observeViewModel() {
        // The title comes from the parsed note and the body from the loaded data. Both are shown
        // trimmed, but the untrimmed data is cached, so getContent returns untrimmed text.
        getBaseVm().getObservable(String::class.java).observeOn(viewLifecycleOwner) {
            onSuccess {
                binding.titleView.setText(getNoteViewModel().note?.title?.trim())
                binding.contentView.setText(it.data.trim())
                getNoteViewModel().headlessContent = it.data
            }
            onError {
                // The error is shown only while the fragment is attached to an activity.
                val activity = this@TextViewFragment.activity ?: return@onError
                ViewerManager.showNoteReadError(activity, it.code.orEmpty(), it.message.orEmpty(), childFragmentManager)
            }
        }

        sharedViewModel.editorStyleData.observe(viewLifecycleOwner) {
            applyTextColor(it!!)
        }

        sharedViewModel.alignData.observe(viewLifecycleOwner) {
            // Changes are applied only while the fragment is added.
            if (isAdded) {
                binding.contentView.gravity = it.gravity
                binding.titleView.gravity = it.gravity
            }
        }

        sharedViewModel.fontSizeData.observe(viewLifecycleOwner) {
            if (isAdded) {
                binding.titleView.textSize = (it + 2).toFloat()
                binding.contentView.textSize = it.toFloat()
            }
        }
    }

    private val sharedViewModel: EditorStateViewModel
        get() = viewModelLazy.value

    /** The fragment's own view model, under the name this screen reads it by. */
    private fun getNoteViewModel(): NoteDetailViewModel = viewModel

    /**
     * Fetches again; the result reaches the views through the observer set up in observeViewModel.
     */
    override fun reload() {
        getNoteViewModel().fetchHeadlessContent()
    }

    override fun getContent(): String {
        return getNoteViewModel().headlessContent
    }

    override fun doCreateView(savedInstanceState: Bundle?) {
        // Without arguments, the views are not styled and nothing is observed.
        val bundle = arguments ?: return

        setupEditor()
        observeViewModel()
        getNoteViewModel().parseArguments(bundle)
        // If no note was parsed, the observers stay active but nothing is fetched.
        if (getNoteViewModel().note == null) {
            return
        }

        getNoteViewModel().fetchHeadlessContent()
    }

    private fun applyTextColor(editorStyle: EditorStyle) {
        binding.contentView.setTextColor(editorStyle.textColor)
        binding.titleView.setTextColor(editorStyle.textColor)
    }

    override fun setCallback(callback: NoteCallback) {
        this.callback = callback
    }

    override fun getNoteContent(): String {
        return getNoteViewModel().headlessContent
    }

    override fun setScrollCallback(callback: ScrollPositionListener) {
        this.scrollCallback = callback
    }

    /**
     * Lets code that holds only the NoteView hand this fragment to a fragment manager.
     */
    override fun get(): Fragment {
        return this
    }

}
