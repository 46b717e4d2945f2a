/*
 * Wraps a code-and-message callback as a function over a list result, which forwards the result's
 * code and message.
 */
package app.notes.repo

import app.bean.Result
import eltetro.NameTopProvider

class ResponseCallback(val callback: (code: String, message: String) -> Unit) :
    Function1<Result<List<NameTopProvider>>, Unit> {
    override operator fun invoke(it: Result<List<NameTopProvider>>) {
        // A null code reaches the callback as an empty string.
        callback(it.code.orEmpty(), it.message)
    }

}
