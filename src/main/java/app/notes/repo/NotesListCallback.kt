/*
 * Adapts a list result to a list callback. It passes the data, or an empty list when the data is
 * null.
 */
package app.notes.repo

import eltetro.NameTopProvider
import app.bean.Result

class NotesListCallback(
    private val callback: (List<NameTopProvider>) -> Unit
) : (Result<List<NameTopProvider>>) -> Unit {
    override fun invoke(it: Result<List<NameTopProvider>>) {
        callback(it.data.orEmpty())
    }
}
