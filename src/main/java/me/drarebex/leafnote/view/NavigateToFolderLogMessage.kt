/*
 * Log-message supplier naming the NotesFragment given for folder navigation, possibly null.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.view.homepage.NotesFragment

internal class NavigateToFolderLogMessage(
    private val fragment: NotesFragment?
) : Function0<String> {
    override fun invoke() = "#navigateToFolder fragment: $fragment"
}
