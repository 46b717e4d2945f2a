/*
 * Routes menu picks to TrashManager confirmations: item 0 asks to confirm a restore, item 1 a
 * delete, and the menu then closes.
 */
package me.drarebex.leafnote.manager.impl

import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog

/**
 * 按菜单项 id（0 或 1）执行对应操作，然后关闭对话框
 */
class MenuItemSelectedHandler(
    private val fragmentManager: FragmentManager,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
) : (MenuDialog, MenuDialog.Item) -> Unit {
    override fun invoke(dlg: MenuDialog, menuItem: MenuDialog.Item) {
        // Ids other than 0 and 1 show no confirmation but still close the dialog.
        when (menuItem.id) {
            0 -> TrashManager.showRestoreConfirm(fragmentManager, firstAction)
            1 -> TrashManager.showDeleteConfirm(fragmentManager, secondAction)
        }
        dlg.close()
    }
}
