/*
 * Hands the resource's data to the callback, using an empty list when the data is null.
 */
package app.notes.repo

import eltetro.NameTopProvider
import app.bean.Result as Resource

class NoteListCallback(
    private val callback: (List<NameTopProvider>) -> Unit
) : (Resource<List<NameTopProvider>>) -> Unit {
    override fun invoke(result: Resource<List<NameTopProvider>>) {
        callback(result.data.orEmpty())
    }
}
