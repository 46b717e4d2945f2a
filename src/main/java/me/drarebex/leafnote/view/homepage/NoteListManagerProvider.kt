/*
 * Supplier that returns the NoteListManager object itself on every call rather than building one.
 */
package me.drarebex.leafnote.view.homepage

import app.homepage.NoteListManager

object NoteListManagerProvider: () ->  NoteListManager{
    override fun invoke(): NoteListManager = NoteListManager
}
