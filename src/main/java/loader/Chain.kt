package loader

import app.loader.chain.FolderIndexJob
import app.loader.chain.NoteContentParseJob
import app.loader.chain.NoteLinkParseJob
import app.loader.chain.NotePreviewLoadJob
import app.loader.chain.NoteTagScanJob
import app.loader.chain.SampleCreateJob
import app.loader.chain.StateJob
import app.loader.chain.StoragePathJob
import logging.LogUtils
import me.drarebex.leafnote.model.Folder

/**
 * Loads the note tree under the data-source root on a background thread: the jobs run in order
 * (root path, samples, disk scan into the cache, sort, then the parse passes) and the awarer hears
 * LOADED once the tree is in the cache, then PARSED and FINISHED.
 */
class Chain(private val cache: NoteCache, private val awarer: Awarer) {

    enum class State { READY, LOADED, PARSE_STATE_CHANGED, PARSED, ORDER_CHANGED, FINISHED }

    interface Awarer {
        fun onStateChanged(state: State)
    }

    interface Job {
        val name: String get() = javaClass.simpleName

        fun process(root: Folder)
    }

    @Volatile
    private var running = false

    fun isRunning(): Boolean = running

    fun start(root: Folder) {
        synchronized(this) {
            if (running) return
            running = true
        }
        val jobs = listOf(
            StoragePathJob(),
            SampleCreateJob.INSTANCE,
            NotePreviewLoadJob(cache),
            FolderIndexJob(),
            StateJob(State.LOADED, awarer),
            NoteContentParseJob(cache, awarer),
            NoteTagScanJob(cache),
            NoteLinkParseJob(cache),
            StateJob(State.PARSED, awarer),
            StateJob(State.FINISHED, awarer),
        )
        Thread {
            try {
                jobs.forEachIndexed { index, job ->
                    val startTime = System.currentTimeMillis()
                    // A failing job is logged and the row goes on, so the states still arrive.
                    runCatching { job.process(root) }.onFailure { LogUtils.e(it) }
                    LogUtils.d(JobCostLog(index, jobs.size, job, startTime).invoke())
                }
            } finally {
                running = false
            }
        }.start()
    }
}
