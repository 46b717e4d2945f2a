/*
 * Callback that reports progress through the worker's handler, using a counter shared by
 * reference.
 */
package me.drarebex.leafnote.async

import kotlin.jvm.internal.Ref

class ProgressNotifier(
    private val worker: SyncDataWorker.Worker,
    private val onProgress: (Int) -> Unit,
    private val count: Ref.IntRef
): () -> Unit {
    override fun invoke() {
        // Pre-increment, so the first call reports 1.
        worker.handler.post { onProgress(++count.element) }
    }
}
