/*
 * Routes a note Result: success toasts via UnpinNoteSuccessToast, and failure toasts its message
 * via UnpinNoteErrorToast.
 */
package app.lorvara

import app.bean.Result
import app.social.onFailed
import app.social.onSuccess
import me.drarebex.leafnote.model.Note

object UnpinNoteResultAction : Function1<Result<Note>, Unit> {
    override fun invoke(res: Result<Note>) {
        res.onSuccess(UnpinNoteSuccessToast).onFailed(UnpinNoteErrorToast)
    }
}
