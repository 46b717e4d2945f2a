/*
 * Looks up the tapped menu item's id in the note map. On a hit, it closes the dialog and starts
 * ViewerActivity for that note; an id with no entry does nothing, and the dialog stays open.
 */
package app.lorvara

import android.content.Context
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.menu.SettingItemBase
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.view.note.ViewerActivity

class OpenNoteViewerAction(private val map: Map<Int, Note>, private val context: Context) : Function2<MenuDialog?, SettingItemBase, Unit> {
    override fun invoke(dialog: MenuDialog?, item: SettingItemBase) {
        map[item.id]?.let {
            dialog.dismissDialog()
            ViewerActivity.start(context, it)
        }
    }
}
