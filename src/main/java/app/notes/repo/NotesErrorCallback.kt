/*
 * Adapts a list result to a two-string callback. It passes the result's code, empty when null, and
 * its message.
 */
package app.notes.repo

import eltetro.NameTopProvider
import app.bean.Result

class NotesErrorCallback(
    private val callback: (String, String) -> Unit
) : (Result<List<NameTopProvider>>) -> Unit {
    override fun invoke(it: Result<List<NameTopProvider>>) {
        callback(it.code.orEmpty(), it.message)
    }
}
