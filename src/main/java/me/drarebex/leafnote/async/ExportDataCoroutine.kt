/*
 * Runs the worker's export of the given paths as one suspend call with progress.
 */
package me.drarebex.leafnote.async

class ExportDataCoroutine constructor(
    private val worker: ExportWorker.Worker,
    private val onProgress: (Int) -> Unit,
    private val paths: List<String>
) {
    suspend operator fun invoke() = worker.exportData(onProgress, paths)
}
