package me.drarebex.leafnote.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import me.drarebex.leafnote.databinding.WidgetInputPanelBinding
import me.drarebex.leafnote.widget.editor.MarkEditor
import me.drarebex.utils.store.KV

/**
 * The home screen's input panel: an editor whose text and cursor survive restarts (kept in KV by
 * the panel's text watcher) and a send button that hands the text to the listener.
 */
class InputPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: WidgetInputPanelBinding =
        WidgetInputPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private var onSend: ((String) -> Unit)? = null

    init {
        val lastText = KV.get().getString("__last_input_text__", "") ?: ""
        binding.et.setText(lastText)
        binding.et.setSelection(KV.get().getInt("__last_input_position__", 0).coerceIn(0, lastText.length))
        binding.et.addTextChangedListener(LastInputSaver(this))
        binding.ivSend.setOnClickListener { onSend?.invoke(getText()) }
    }

    /** The panel's editor, which image and link inserts write into. */
    val markEditor: MarkEditor?
        get() = binding.et

    fun setOnSendListener(listener: (String) -> Unit) {
        onSend = listener
    }

    fun getText(): String = binding.et.text?.toString() ?: ""

    fun clear() {
        binding.et.setText("")
    }

    companion object {
        @JvmStatic
        fun getBinding(panel: InputPanelView): WidgetInputPanelBinding? = panel.binding
    }
}
