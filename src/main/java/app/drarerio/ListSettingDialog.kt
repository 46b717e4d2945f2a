package app.drarerio

import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.menu.SettingItemBase

/**
 * Shows the menu rows [data] (the visible ones, with their icons) under [title] at once, under the
 * tag "setting-options", and hands the clicked row to [onItemClick] with the dialog; the callback
 * closes the dialog. [width] caps the dialog's height as in DialogKt.showListSettingDialog.
 */
fun showListSettingDialog(
    title: CharSequence,
    data: List<SettingItemBase>,
    width: Int,
    fragmentManager: FragmentManager,
    onItemClick: (MenuDialog?, SettingItemBase) -> Unit,
): MenuDialog {
    val rows = data.filter { it.isVisible }
    val items = rows.mapIndexed { index, row -> MenuDialog.Item(index, row.title, row.icon, row.isEnabled) }
    val dialog = MenuDialog.Builder()
        .setTitle(title)
        .setItems(items) { dlg, item -> onItemClick(dlg, rows[item.id]) }
        .setMaxHeight(width)
        .build()
    dialog.show(fragmentManager, "setting-options")
    return dialog
}
