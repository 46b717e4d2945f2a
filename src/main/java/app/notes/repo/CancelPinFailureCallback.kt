/*
 * Turns a save-failure message into a failed Result with an empty error code.
 */
package app.notes.repo

import app.bean.Result
import me.drarebex.leafnote.model.Note

class CancelPinFailureCallback(private val callback: (Result<Note>) -> Unit) : Function1<String, Unit> {

    override fun invoke(msg: String) {
        callback.invoke(Result.failed("", msg))
    }
}
