package app.notes.repo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HandleUrisContinuation() {
    suspend fun invoke(scope: CoroutineScope) {
        // Runs the next step on the IO dispatcher and passes it the withContext scope, not the
        // caller's.
        return withContext(Dispatchers.IO) {
            HandleUrisRetContinuation().invoke(this)
        }
    }
}
