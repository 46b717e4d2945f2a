/*
 * Routes a tapped item of the note options menu to the OptionsMenuManager handler for its id, then
 * closes the menu.
 */
package app.lorvara

import android.content.Context
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.menu.SettingItemBase
import me.drarebex.leafnote.model.Note

class OptionsMenuItemClickListener(
    private val context: Context,
    private val note: Note
) : (MenuDialog?, SettingItemBase) -> Unit {
    override fun invoke(dialog: MenuDialog?, item: SettingItemBase) {
        onMenuItemSelected(dialog, item)
    }

    private fun onMenuItemSelected(dialog: MenuDialog?, item: SettingItemBase) {
        when (item.id) {
            // Ids 33 and 36 both call forwardShareOrExport and differ only in the last flag, true
            // for 33 and false for 36.
            33 -> OptionsMenuManager.forwardShareOrExport(context, note, true, true)
            34 -> OptionsMenuManager.forwardShareNoteFile(context, note)
            36 -> OptionsMenuManager.forwardShareOrExport(context, note, true, false)
            31 -> OptionsMenuManager.onNoteOption31(context, note)
            35 -> OptionsMenuManager.onNoteOption35(context, note)
            32 -> OptionsMenuManager.onNoteOption32(context, note)
        }
        // Reached for every id, including unlisted ones that trigger nothing; the dialog passed in
        // may be null.
        dismissDialog(dialog)
    }
}
