/*
 * Success callback for MoveImageToFolderAction's image move; shows the R.string.zd toast.
 */
package app.lorvara

import app.extensions.ToastHelper
import me.drarebex.leafnote.R

object ImageDoneAction : () -> Unit {
    override fun invoke() {
        showImageDone()
    }

    private fun showImageDone() {
        ToastHelper.showToast(R.string.zd)
    }
}
