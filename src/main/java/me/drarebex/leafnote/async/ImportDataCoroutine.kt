/*
 * Runs the worker's import of the given paths as a suspend call; the worker receives onDone.
 */
package me.drarebex.leafnote.async

class ImportDataCoroutine constructor(
    private val worker: ExportWorker.Worker,
    private val onProgress: (Int) -> Unit,
    private val onDone: () -> Unit,
    private val paths: List<String>
) {
    suspend operator fun invoke() = worker.importData(onProgress, onDone, paths)
}
