/*
 * Supplies a title callback whose showOrHide ignores every request.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.view.note.ShowOrHideTitleCallback

internal class ViewerActivityConfigCallback : ShowOrHideTitleCallback {
    override fun showOrHide(show: Boolean) {
        // Do nothing.
    }
}
