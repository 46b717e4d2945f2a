/*
 * Folder-picker callback: when the chosen folder differs from the original, it saves the folder as
 * the working folder and applies it to the activity. The index is ignored.
 */
package me.drarebex.leafnote.view

import app.image3.WorkingFolderStore
import me.drarebex.leafnote.model.Folder

class SelectWorkingFolder(
    val original: Folder?,
    val _activity: MainActivity
) : (Folder, Int) -> Unit {
    override fun invoke(folder: Folder, index: Int) {
        if (original != folder) {
            // Update work folder
            WorkingFolderStore.instance.saveWorkingFolder(folder)
            MainActivity.setCurrentFolder(_activity, folder)
        }
    }
}
