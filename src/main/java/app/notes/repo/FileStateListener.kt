/*
 * Reacts to a note's change state by syncing the file only when its remote copy has changed. Sync
 * errors are shown as a toast through ErrorMessageLogger.
 */
package app.notes.repo

import app.lorvara.NoteReader
import app.sync2.ImmediateSyncManager
import me.drarebex.leafnote.model.Note

internal class FileStateListener(private val note: Note,
                                 private val repo: NoteRepo,
                                 private val callback: (String) -> Unit,
                                 private val errorHandler: ((String, String) -> Unit)) : Function1<NoteReader.NoteChangeState, Unit> {
    internal fun onStateChanged(state: NoteReader.NoteChangeState) {
        if (state.isRemoteChanged) {
            // Sync the file first; once synced, its content is read again
            ImmediateSyncManager.trySyncFile(note.path, DeleteFileAction(repo, note, callback, errorHandler), ErrorMessageLogger)
        }
    }

    /**
     * Delegating here lets the listener be passed wherever a function of the state is expected.
     */
    override fun invoke(state: NoteReader.NoteChangeState) {
        onStateChanged(state)
    }
}
