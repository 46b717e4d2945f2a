/*
 * Shows a toast with the given text inserted into a formatted string resource, not the raw text.
 */
package app.lorvara

import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object ToastMessageLambda : (String) -> Unit {

    override fun invoke(text: String) {
        showToast(text)
    }

    fun showToast(text: String) {
        ToastHelper.showToast(ResourceUtils.getFormattedString(R.string.stringIdFormatted, text))
    }
}
