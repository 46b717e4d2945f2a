/*
 * A no-argument function object that always returns the shared NoteFragmentGetter object.
 */
package me.drarebex.leafnote.view

import me.drarebex.leafnote.view.note.NoteFragmentGetter

internal object ViewerActivityNoteFragmentGetter : () -> NoteFragmentGetter {
    override fun invoke(): NoteFragmentGetter = NoteFragmentGetter
}
