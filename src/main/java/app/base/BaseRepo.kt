package app.base

import app.bean.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the repositories: runs a task on the main thread whose work is fetched on the IO
 * dispatcher, and hands the outcome to the callback as a [Result] on the main thread.
 */
open class BaseRepo {

    /** Starts [block] on the main thread; an exception it throws reaches [callback] as a failure. */
    fun <T> executeTask(callback: (Result<T>) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: Exception) {
                callback(Result.failed<T>("-1", e.message.toString()).apply { throwable = e })
            }
        }

    /** Runs [block] on the IO dispatcher and passes its value, or its failure, to [callback]. */
    suspend fun <T> fetch(callback: (Result<T>) -> Unit, block: suspend () -> T) {
        val result = withContext(Dispatchers.IO) { runCatching { block() } }
        result.onSuccess {
            callback(Result.success(it))
        }.onFailure {
            callback(Result.failed<T>("-1", it.message.toString()).apply { throwable = it })
        }
    }
}
