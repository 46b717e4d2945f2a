/*
 * Holds the settings of a text-entry panel for a MenuDialog and turns them into views when the
 * dialog calls onCreateView through InputView.attach: a vertical box with an optional label, then
 * a row holding the edit field and an optional suffix. Most properties are read only during that
 * call; text and the hint set through setHint also reach the field if it already exists. The
 * Builder fills one instance through these properties, and button callbacks read the entered text
 * through text, getEditable or editText.
 */
package widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import me.drarebex.uix.common.bean.TextStyleBean

/**
 * The text editor content of a [app.blur.MenuDialog]: a label, an edit field and an optional
 * suffix. The button callbacks read the typed text through [getEditable] / [getText].
 */
open class TextInputView : InputView() {
    var label: CharSequence? = null
    /**
     * Keeps the text last set through text; the field is filled from it when built, and text falls
     * back to it while no field exists.
     */
    private var initialText: CharSequence = ""

    /** The typed text while the field is shown, else the text it starts with. */
    var text: CharSequence
        get() = editText?.text ?: initialText
        set(value) {
            initialText = value
            editText?.setText(value)
        }
    var hintText: CharSequence = ""

    fun setHint(hint: CharSequence) {
        hintText = hint
        editText?.hint = hint
    }
    var suffix: CharSequence? = null
    var singleLine: Boolean = true
    var minLines: Int = 1
    var maxLines: Int = 1
    /**
     * Zero or less adds no length filter in onCreateView; a positive value caps how many
     * characters can be typed.
     */
    var maxLength: Int = 0
    var numeric: Boolean = false
    var password: Boolean = false
    /**
     * Without the rename this Boolean's getter would be getEditable(), which clashes on the JVM
     * with the getEditable() function below; Java callers use isEditable().
     */
    @get:JvmName("isEditable")
    var editable: Boolean = true
    var textColor: Int? = null
    var hintColor: Int? = null
    var tintColor: Int? = null
    var icon: Drawable? = null
    var fieldBackground: Drawable? = null
    var textStyle: Any? = null
    var hintStyle: Any? = null
    var inputFilter: InputFilter? = null
    var textWatcher: TextWatcher? = null

    /** The edit field, once the dialog has built it. */
    var editText: EditText? = null
        private set

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        val box = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        label?.takeIf { it.isNotEmpty() }?.let { box.addView(TextView(context).apply { setText(it) }) }
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val edit = EditText(context).apply {
            setText(initialText)
            setHint(hintText)
            // Combines flags into one input type, for example numeric plus password gives
            // TYPE_CLASS_NUMBER or TYPE_NUMBER_VARIATION_PASSWORD; multi-line adds
            // TYPE_TEXT_FLAG_MULTI_LINE to either class.
            var type = if (numeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
            if (password) type = type or (if (numeric) InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD)
            if (!singleLine) type = type or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            inputType = type
            isSingleLine = singleLine
            // Line counts apply only in multi-line mode, and a maxLines of 1 or less leaves the
            // field's own maximum in place.
            if (!singleLine) {
                setMinLines(this@TextInputView.minLines)
                if (this@TextInputView.maxLines > 1) setMaxLines(this@TextInputView.maxLines)
            }
            // Replaces the field's filter array with the length cap first, then the caller's
            // filter, or with an empty array when neither is set.
            val filters = mutableListOf<InputFilter>()
            if (maxLength > 0) filters += InputFilter.LengthFilter(maxLength)
            inputFilter?.let { filters += it }
            this.filters = filters.toTypedArray()
            textWatcher?.let { addTextChangedListener(it) }
            isEnabled = editable
            textColor?.let { setTextColor(it) }
            hintColor?.let { setHintTextColor(it) }
            tintColor?.let { backgroundTintList = ColorStateList.valueOf(it) }
            icon?.let { setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
            fieldBackground?.let { background = it }
            (textStyle as? TextStyleBean)?.applyTo(this)
            setSelection(length())
        }
        editText = edit
        // Width 0 with weight 1 gives the field all the row width the suffix leaves.
        row.addView(edit, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        suffix?.let { row.addView(TextView(context).apply { setText(it) }) }
        box.addView(row)
        return box
    }

    /**
     * Null until onCreateView has run; afterwards it is the field's live content.
     */
    fun getEditable(): Editable? = editText?.text

    fun text(): CharSequence = text

    // Its JVM getter is renamed so SimpleEditor can hold getInputText() for the callers that call it so.
    @get:JvmName("inputTextValue")
    val inputText: CharSequence get() = text

    /** Fills a [TextInputView] step by step, as the dialog helpers do. */
    class Builder {
        private val view = TextInputView()
        fun setText(text: CharSequence) = apply { view.text = text }
        fun setHint(hint: CharSequence) = apply { view.hintText = hint }
        fun setSuffix(suffix: CharSequence) = apply { view.suffix = suffix }
        fun setTextColor(color: Int) = apply { view.textColor = color }
        fun setHintColor(color: Int) = apply { view.hintColor = color }
        fun setCursorColor(color: Int) = apply { view.tintColor = color }
        /**
         * Sets the tint only when none is set yet, so a color from setCursorColor, given before or
         * after, takes precedence.
         */
        fun setSelectionColor(color: Int) = apply { view.tintColor = view.tintColor ?: color }
        fun setEditable(editable: Boolean) = apply { view.editable = editable }
        /**
         * Also switches the mode: 1 or less keeps a single line, 2 or more makes the field
         * multi-line; a later setSingleLine overrides this.
         */
        fun setMinLines(lines: Int) = apply { view.minLines = lines; view.singleLine = lines <= 1 }
        fun setMaxLines(lines: Int) = apply { view.maxLines = lines }
        fun setSingleLine(singleLine: Boolean) = apply { view.singleLine = singleLine }
        fun setBackground(background: Drawable) = apply { view.fieldBackground = background }
        fun setTextStyle(style: TextStyleBean) = apply { view.textStyle = style }
        fun setMaxLength(length: Int) = apply { view.maxLength = length }
        fun setPassword(password: Boolean) = apply { view.password = password }
        fun setIcon(icon: Drawable?) = apply { view.icon = icon }
        /**
         * Returns the same instance each time, so setters called after build still change it.
         */
        fun build(): TextInputView = view
    }
}
