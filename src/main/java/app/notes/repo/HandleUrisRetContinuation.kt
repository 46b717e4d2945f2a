package app.notes.repo

import kotlinx.coroutines.CoroutineScope

/**
 * Last step of the URI handling chain, called by HandleUrisContinuation on the IO dispatcher.
 */
internal class HandleUrisRetContinuation() {
    suspend fun invoke(scope: CoroutineScope) {
    }

}
