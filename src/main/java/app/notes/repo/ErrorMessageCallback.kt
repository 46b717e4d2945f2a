/*
 * Forwards only the message to the wrapped callback and drops the code.
 */
package app.notes.repo

class ErrorMessageCallback(
    private val callback: (String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, message: String) {
        callback(message)
    }
}
