package me.drarebex.leafnote.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import logging.LogUtils
import me.drarebex.leafnote.databinding.WidgetComposePanelBinding

/**
 * The editor's bottom bar. Its options area takes the place of the soft keyboard and shows either
 * the format panel or the style panel; the keyboard button swaps back to the keyboard. The view
 * follows the keyboard's state (from the window's visible frame) and reports its changes.
 */
class ComposePanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the soft keyboard shows or hides. */
    interface OnKeyboardStateChangeListener {
        fun onKeyboardStateChanged(isVisible: Boolean)
    }

    private val binding = WidgetComposePanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var editor: EditText? = null
    private var titleEditor: EditText? = null
    private var scrollView: View? = null
    private var formatPanel: View? = null
    private var stylePanel: View? = null
    private var keyboardListener: OnKeyboardStateChangeListener? = null
    private var keyboardVisible = false
    private var keyboardHeight = 0
    private var shouldRequestFocus = true

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        getWindowVisibleDisplayFrame(frame)
        val height = rootView.height - frame.bottom
        val visible = height > resources.displayMetrics.density * 100
        if (visible) keyboardHeight = height
        if (visible != keyboardVisible) {
            LogUtils.d(KeyboardChangeBeforeMessage(visible, this).invoke())
            keyboardVisible = visible
            // The keyboard takes the options area's place, so an open panel closes under it.
            if (visible) binding.flOptions.visibility = View.GONE
            keyboardListener?.onKeyboardStateChanged(visible)
            LogUtils.d(KeyboardChangeAfterMessage(visible, this).invoke())
        }
    }

    init {
        binding.flOptions.visibility = View.GONE
        binding.ivKeyboard.setOnClickListener {
            if (keyboardVisible) hideKeyboard() else dismiss()
        }
        // The bar's two panel buttons: the format panel and the style panel (with the shortcut grid).
        binding.ivMark.setOnClickListener { setPanelState(true, !isPanelVisible()) }
        binding.ivMenu.setOnClickListener { setPanelState(false, !isPanelVisible()) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    fun bindEditor(editor: EditText, scrollView: View, titleEditor: EditText) {
        this.editor = editor
        this.scrollView = scrollView
        this.titleEditor = titleEditor
    }

    fun setFormatPanel(panel: View) {
        formatPanel = panel
    }

    fun setStylePanel(panel: View) {
        stylePanel = panel
    }

    fun setOnKeyboardStateChangeListener(listener: OnKeyboardStateChangeListener?) {
        keyboardListener = listener
    }

    fun isKeyboardVisible() = keyboardVisible

    fun isPanelVisible() = binding.flOptions.visibility == View.VISIBLE

    /** Whether the options area is open. */
    val isShowing: Boolean
        get() = isPanelVisible()

    /**
     * Puts the format panel (formatPanel true) or the style panel in the options area. With
     * show, the area opens in the keyboard's place; without, it closes and the keyboard comes
     * back for the editor.
     */
    fun setPanelState(formatPanel: Boolean, show: Boolean) {
        val panel = if (formatPanel) this.formatPanel else stylePanel
        binding.flOptions.removeAllViews()
        panel?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            binding.flOptions.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        if (show) {
            hideKeyboard()
            if (keyboardHeight > 0) binding.flOptions.minimumHeight = keyboardHeight
            binding.flOptions.visibility = View.VISIBLE
        } else {
            dismiss()
        }
        LogUtils.d(OptionsVisibilityMessage(this, show, null).invoke())
    }

    /** Closes the options area and gives the editor the keyboard back. */
    fun dismiss() {
        binding.flOptions.visibility = View.GONE
        val target = if (titleEditor?.hasFocus() == true) titleEditor else editor
        target ?: return
        target.requestFocus()
        inputMethodManager()?.showSoftInput(target, 0)
    }

    fun getBottomEncodingTextView(): TextView = binding.tvEncoding

    /** The bottom bar row that holds the editor's shortcut buttons. */
    fun getBottomOptionsContainer(): ViewGroup = binding.llBottom

    fun setPanelBackgroundColor(color: Int) {
        binding.llBottom.setBackgroundColor(color)
        binding.flOptions.setBackgroundColor(color)
    }

    /** Whether the editor takes the focus back when the window regains it. */
    fun setShouldRequestFocus(shouldRequestFocus: Boolean) {
        this.shouldRequestFocus = shouldRequestFocus
    }

    fun setWindowFocus(hasFocus: Boolean) {
        if (hasFocus && shouldRequestFocus && titleEditor?.hasFocus() != true) editor?.requestFocus()
    }

    private fun hideKeyboard() {
        inputMethodManager()?.hideSoftInputFromWindow(windowToken, 0)
    }

    /** The panel's parts under the names its debug messages (KeyboardChangeBeforeMessage, KeyboardChangeAfterMessage, OptionsVisibilityMessage) read them by. */
    companion object {
        @JvmStatic
        fun getMarkEditor(panel: ComposePanelView): EditText? = panel.editor

        @JvmStatic
        fun getBinding(panel: ComposePanelView): WidgetComposePanelBinding? = panel.binding

        /** What takes the bottom of the screen: the options area, the keyboard, or nothing. */
        @JvmStatic
        fun getState(panel: ComposePanelView): String = when {
            panel.isPanelVisible() -> "options"
            panel.keyboardVisible -> "keyboard"
            else -> "closed"
        }

        @JvmStatic
        fun isOptionShowing(panel: ComposePanelView): Boolean = panel.isPanelVisible()

        @JvmStatic
        fun getKeyboardHeight(panel: ComposePanelView): Int = panel.keyboardHeight
    }

    private fun inputMethodManager() =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
