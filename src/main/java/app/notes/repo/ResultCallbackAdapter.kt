package app.notes.repo

import eltetro.NameTopProvider
import app.bean.Result

/**
 * Acts as a callback of the same type, so it can stand in wherever one is expected.
 */
internal class ResultCallbackAdapter(
    private val callback: (Result<List<NameTopProvider>>) -> Unit
) : (Result<List<NameTopProvider>>) -> Unit {
    // Passes the code and message of the given result on as a failed result.
    override fun invoke(result: Result<List<NameTopProvider>>) {
        // Even a successful result is passed on as failed, and its data is dropped.
        callback(
            Result.failed(result.code, result.message)
        )
    }
}
