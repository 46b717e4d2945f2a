package me.drarebex.uix.widget.text

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

/** A password input: the text is hidden as it is typed. */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : ClearEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
