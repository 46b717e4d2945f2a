package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewPagerHelper {

    /** Closes the soft keyboard of the view's window. */
    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
