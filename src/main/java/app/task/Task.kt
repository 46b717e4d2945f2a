package app.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A unit of background work: the block set with [run] runs on the IO dispatcher once [start] is
 * called, and its value or its failure ("-1" and the exception's message) reaches the callbacks
 * on the main thread.
 */
class Task<T> {
    private var block: (() -> T)? = null
    private var success: (T) -> Unit = {}
    private var error: (String, String) -> Unit = { _, _ -> }

    fun run(block: () -> T) {
        this.block = block
    }

    fun onSuccess(callback: (T) -> Unit) {
        success = callback
    }

    fun onError(callback: (code: String, message: String) -> Unit) {
        error = callback
    }

    fun start(): Job = GlobalScope.launch(Dispatchers.Main) {
        val work = block ?: return@launch
        withContext(Dispatchers.IO) { runCatching { work() } }
            .onSuccess { success(it) }
            .onFailure { error("-1", it.message.toString()) }
    }
}
