package me.drarebex.uix.widget.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A password input: the text is hidden as it is typed. Once [visibleDrawable] and
 * [invisibleDrawable] are set, the end icon shows the state and a tap on it shows or hides the text.
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : ClearEditText(context, attrs, defStyleAttr) {

    private var textShown = false

    /** The end icon while the text is shown. */
    var visibleDrawable: Drawable? = null
        set(value) {
            field = value?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            updateClearButton()
        }

    /** The end icon while the text is hidden. */
    var invisibleDrawable: Drawable? = null
        set(value) {
            field = value?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            updateClearButton()
        }

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    override fun updateClearButton() {
        val icon = (if (textShown) visibleDrawable else invisibleDrawable) ?: return super.updateClearButton()
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], icon, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        if (icon != null && (icon === visibleDrawable || icon === invisibleDrawable) &&
            event.action == MotionEvent.ACTION_UP && hitsEndIcon(event, icon)) {
            textShown = !textShown
            inputType = InputType.TYPE_CLASS_TEXT or
                if (textShown) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
            setSelection(text?.length ?: 0)
            updateClearButton()
            return true
        }
        return super.onTouchEvent(event)
    }
}
