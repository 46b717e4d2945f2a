/*
 * Log-message supplier recording the change-root-folder flag and the current NotesFragment, built
 * only when invoked.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.view.homepage.NotesFragment

internal class PopBackStackLogMessage(
    private val changeRootFolder: Boolean,
    private val notesFragment: NotesFragment?
) : Function0<String> {
    override fun invoke() = "#popBackStackAndChangeRootFolder $changeRootFolder current: $notesFragment"
}
