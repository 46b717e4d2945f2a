/*
 * When the repository's current folder no longer equals the folder captured at construction, saves
 * it as the working folder and applies it to the activity.
 */
package me.drarebex.leafnote.view

import app.notes.repo.NotesRepo
import me.drarebex.leafnote.model.Folder
import app.image3.WorkingFolderStore

class AdoptLoadedRootFolder(
    private val original: Folder?,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        val current = NotesRepo.getInstance().getCurrentFolder()
        // Kotlin != calls equals and handles null, so a null original with a non-null current
        // counts as a change.
        if (original != current) {
            // update work folder
            WorkingFolderStore.instance.saveWorkingFolder(current)
            MainActivity.setCurrentFolder(activity, current)
        }
    }
}
