/*
 * Runs the worker's syncSingle for the given paths and items as a suspend call, passing progress
 * through.
 */
package me.drarebex.leafnote.async

import lib.base.data.model.SyncItem

class SingleSyncCoroutine constructor(
    private val worker: SyncDataWorker.Worker,
    private val paths: List<String>,
    private val items: List<SyncItem>,
    private val onProgress: (Int) -> Unit
) {
    suspend operator fun invoke() = worker.syncSingle(paths, items, onProgress)
}
