/*
 * Change-state listener that discards every state it receives and does nothing.
 */
package app.notes.repo

import app.lorvara.NoteReader

internal object IgnoreResultCallback : Function1<NoteReader.NoteChangeState, Unit> {
    override fun invoke(state: NoteReader.NoteChangeState) {
        /*Do nothing*/
    }
}
