/*
 * Toasts the error format string from resources, with the given message substituted via
 * String.format.
 */
package app.lorvara

import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object FolderRenameErrorAction : Function1<String, Unit> {
    override fun invoke(msg: String) {
        ToastHelper.showToast(ResourceUtils.getString(R.string.stringIdErrorFormat).format(msg))
    }
}
