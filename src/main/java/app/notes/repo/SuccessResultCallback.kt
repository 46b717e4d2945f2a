/*
 * Rewraps only the incoming result's data with Result.success before forwarding it. The callback
 * therefore always receives a success result.
 */
package app.notes.repo

import eltetro.NameTopProvider
import app.bean.Result

class SuccessResultCallback(
    private val callback: (Result<List<NameTopProvider>>) -> Unit
) : (Result<List<NameTopProvider>>) -> Unit {
    override fun invoke(it: Result<List<NameTopProvider>>) {
        val okSupplier = Result.success(it.data)
        callback(okSupplier)
    }
}
