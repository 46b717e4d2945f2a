package me.drarebex.uix.widget.button

import android.content.Context
import android.util.AttributeSet

/** The button of forms that submit a request (log in, sign in, send). */
class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NormalButton(context, attrs) {

    /** While a request runs the button takes no taps; the screen sets its text. */
    var isLoading: Boolean = false
        set(value) {
            field = value
            isClickable = !value
        }
}
