/*
 * Builds a back-press log line naming the root fragment and whatever NotesFragment the shared
 * reference holds when invoked, not when constructed.
 */
package me.drarebex.leafnote.view

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import me.drarebex.leafnote.view.homepage.NotesFragment

internal class BackPressedLogMessage(
    private val fragment: Fragment,
    private val notesFragment: Ref.ObjectRef<NotesFragment>
) : Function0<String> {
    override fun invoke() = "#onBackPressed root: $fragment, current: ${notesFragment.element}"
}
