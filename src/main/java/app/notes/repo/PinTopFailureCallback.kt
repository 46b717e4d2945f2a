/*
 * Turns a failure message into a failed Result for onResult, so it can serve as a plain (String)
 * -> Unit callback.
 */
package app.notes.repo

import app.bean.Result
import me.drarebex.leafnote.model.Note

internal class PinTopFailureCallback(private val onResult: (Result<Note>) -> kotlin.Unit) : (String) -> kotlin.Unit {
    override operator fun invoke(retVal: String) {
        return reportFailure(retVal)
    }

    private fun reportFailure(msg: String) {
        return onResult(Result.failed("", msg))
    }
}
