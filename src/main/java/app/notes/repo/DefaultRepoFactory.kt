/*
 * Builds a new NotesRepo on each call, wired to NoteManager.INSTANCE and TrashManager.
 */
package app.notes.repo

import app.image3.NoteManager
import me.drarebex.leafnote.manager.impl.TrashManager

object DefaultRepoFactory : () -> NotesRepo {
    override fun invoke(): NotesRepo = NotesRepo(
        exporter = NoteManager.INSTANCE, trashManager = TrashManager
    )
}
