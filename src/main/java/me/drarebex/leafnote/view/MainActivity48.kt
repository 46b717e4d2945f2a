/*
 * Builds a back-press debug string from the root fragment and the reference's element, which is
 * read at call time rather than at construction.
 */
package me.drarebex.leafnote.view

import androidx.fragment.app.Fragment
import me.drarebex.leafnote.view.homepage.NotesFragment
import kotlin.jvm.internal.Ref.ObjectRef

class MainActivity48(
    val root: Fragment,
    val _current: ObjectRef<NotesFragment>
) : () -> String {
    override fun invoke(): String {
        return "#onBackPressed root: $root, _current: ${_current.element}"
    }
}
