package me.drarebex.leafnote.async

import lib.base.data.model.SyncItem
import lib.base.utils.log.Logger
import kotlin.coroutines.cancellation.CancellationException

class FullSyncCoroutine(
    private val worker: SyncDataWorker.Worker,
    private val token: String,
    private val items: List<SyncItem>,
    private val onProgress: (Int) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // First prepare
            worker.prepare()
            // Then sync
            worker.syncAll(token, items, onProgress)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other exceptions from prepare or syncAll are logged, not rethrown; syncAll is skipped if
            // prepare throws.
            Logger.error(e)
        }
    }
}
