/*
 * Log-message supplier naming the root NotesFragment; a null fragment prints as null.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.view.homepage.NotesFragment

internal class NavigateToRootLogMessage(
    private val fragment: NotesFragment?
) : Function0<String> {
    override fun invoke() = "#navigateToRootFragment root: $fragment"
}
