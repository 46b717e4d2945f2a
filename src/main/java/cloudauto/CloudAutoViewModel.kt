/*
 * Checks the current sync server by running fifteen file operations in a fixed order and turning
 * each call's result into a pass or fail entry. The steps depend on each other: reads, info, list
 * and move need the earlier write, download needs the upload, and the final deletes remove what
 * the run created. A step that fails does not stop the later ones. The running flag blocks
 * overlapping runs and is cleared whether the steps finish or throw.
 */
package cloudauto

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bean.Result
import app.remote.server.FileSystem
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.drarebex.leafnote.manager.impl.SyncManager
import java.io.File

/**
 * Runs the cloud file operations one after another against the current sync server, in a test
 * folder of its own, and publishes each step's outcome as it finishes.
 */
class CloudAutoViewModel(application: Application) : BaseViewModel(application) {

    /** One step: what was asked ([request]) and what the server answered ([response]). */
    data class TestResult(val title: String, val passed: Boolean, val request: String, val response: String)

    private val runningData = MutableLiveData(false)
    private val resultsData = MutableLiveData<List<TestResult>>(emptyList())
    /**
     * Replaced with a new list on each add and never changed in place, so a list already posted
     * stays as it was.
     */
    private var collected: List<TestResult> = emptyList()

    val running: LiveData<Boolean> get() = runningData
    val testResults: LiveData<List<TestResult>> get() = resultsData

    fun runAllTests() {
        // The flag is set at once, before the coroutine starts, so a second call made straight
        // after this one returns here.
        if (runningData.value == true) return
        runningData.value = true
        // Clears the previous run's entries so the screen shows no stale results while the new run
        // starts.
        collected = emptyList()
        resultsData.value = collected
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // An exception here ends the run early, and the remaining steps are skipped. It
                // becomes one failed entry that carries the message, or the class name when there
                // is none.
                runSteps(SyncManager.getCurrentSyncClient())
            } catch (t: Throwable) {
                add(TestResult("Unexpected error", false, "", t.message ?: t.javaClass.simpleName))
            } finally {
                // Posted in finally, so the flag clears on both success and failure and another
                // run can start.
                runningData.postValue(false)
            }
        }
    }

    private fun runSteps(fs: FileSystem) {
        // Timestamped so that the read and download checks cannot pass on a file left over from an
        // earlier run.
        val content = "cloud auto test ${System.currentTimeMillis()}"
        val file = "$DIR/test_file.txt"
        val moved = "$DIR/test_file_moved.txt"
        val uploaded = "$DIR/test_upload.txt"
        step("Write file", "write $file", fs.write(file, content.toByteArray())) { it == true }
        step("File exists", "exists $file", fs.exists(file)) { it == true }
        step("Read file", "read $file", fs.read(file)) { it != null && String(it) == content }
        step("Get file info", "getInfo $file", fs.getInfo(file)) { it != null && !it.isDir }
        // Passes if any key or any entry's resource path ends with the file name.
        step("List folder", "list $DIR", fs.list(DIR)) { map ->
            map != null && (map.keys.any { it.endsWith("test_file.txt") } || map.values.any { it.resourcePath.endsWith("test_file.txt") })
        }
        // Needs a successful call that answers false. A failed call counts as a failed step, not
        // as a missing file.
        step("Missing file does not exist", "exists $DIR/no_such_file.txt", fs.exists("$DIR/no_such_file.txt")) { it == false }
        val local = File.createTempFile("cloud_auto", ".txt").apply { writeText(content) }
        step("Upload file", "upload ${local.name} -> $uploaded", fs.upload(local, uploaded)) { it == true }
        val target = File.createTempFile("cloud_auto", ".txt")
        // The check also reads the downloaded temp file and compares it with the written content.
        step("Download file", "download $uploaded", fs.download(uploaded, target)) { it == true && target.readText() == content }
        local.delete()
        target.delete()
        step("Move file", "move $file -> $moved", fs.move(file, moved)) { it == true }
        step("Moved file exists", "exists $moved", fs.exists(moved)) { it == true }
        step("Source gone after move", "exists $file", fs.exists(file)) { it == false }
        step("Delete moved file", "delete $moved", fs.delete(moved)) { it == true }
        step("Delete uploaded file", "delete $uploaded", fs.delete(uploaded)) { it == true }
        // Only the moved path is checked afterwards. The uploaded file's removal is judged by the
        // delete result alone.
        step("Deleted file gone", "exists $moved", fs.exists(moved)) { it == false }
    }

    /** Passes when the call succeeded and its data meets [check]. */
    private fun <T> step(title: String, request: String, result: Result<T>, check: (T?) -> Boolean) {
        // Both must hold. The check receives the data even when it is null.
        val passed = result.isSuccess() && check(result.data)
        // For example, a successful read of 40 bytes gives "ok: 40 bytes". A failure shows its
        // code, which is empty when absent, followed by its message.
        val response = if (result.isSuccess()) "ok: ${describe(result.data)}" else "failed: ${result.code.orEmpty()} ${result.message}".trim()
        add(TestResult(title, passed, request, response))
    }

    /**
     * Byte arrays and maps are reduced to their sizes. Anything else uses toString, so null shows
     * as "null".
     */
    private fun describe(data: Any?): String = when (data) {
        is ByteArray -> "${data.size} bytes"
        is Map<*, *> -> "${data.size} entries"
        else -> data.toString()
    }

    /** Appends to the run's own list: a posted value reaches the LiveData only later. */
    @Synchronized
    private fun add(result: TestResult) {
        collected = collected + result
        resultsData.postValue(collected)
    }

    companion object {
        /**
         * Every path the steps use lies under this folder.
         */
        private const val DIR = "/cloud_auto_test"
    }
}
