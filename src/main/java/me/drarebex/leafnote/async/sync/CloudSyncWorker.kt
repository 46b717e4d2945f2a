/*
 * Synchronises a local notes folder with a cloud file system, one directory at a time. syncFolder
 * checks canSync, then executeAsync runs the work on the IO dispatcher in this order: remote
 * cleanup, an image model merge, and a breadth-first walk in syncFolderTree. For each directory,
 * syncDirectory pairs local files with the remote listing and the last-sync records from the
 * database. It hands each file to syncFile and passes remote-only entries to syncRemainingRemote.
 * Failures collect in one list that the listener receives at the end, and running and cancelled
 * are flags shared across threads.
 */
package me.drarebex.leafnote.async.sync

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.sync.CloudResource
import app.sync.SyncFailure
import com.google.gson.reflect.TypeToken
import app.common2.getFileMd5
import app.converter.AppDatabaseHolder
import io.IoUtils
import sync.helper.SyncHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listener.ItemListener
import app.social.Logger
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.manager.impl.TrashManager
import me.drarebex.leafnote.model.ImageModel
import me.drarebex.leafnote.model.NoteLastSyncState
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV
import app.remote.server.FileSystem
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * 云同步工作者，用于处理云端与客户端直接的数据同步
 */
class CloudSyncWorker private constructor() {

    /**
     * Set in syncFolder before launch and again in executeAsync, and cleared after the block ends;
     * canSync refuses to start while it is true.
     */
    @Volatile private var running: Boolean = false
    /**
     * Set by cancel from any thread; the loops in syncFolderTree, syncDirectory and
     * syncRemainingRemote poll it, and executeAsync resets it after the run.
     */
    @Volatile private var cancelled: Boolean = false
    /**
     * Receives onStart, progress and the final callbacks, all on the main thread.
     */
    private var listener: ItemListener? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Resolved once on first use and kept for this instance's lifetime, so a client change made
     * later in SyncManager is not seen by an existing worker.
     */
    private val client: FileSystem by lazy {
        SyncManager.getCurrentSyncClient()
    }

    /**
     * Pause before each local file in syncDirectory; with 200 ms and 10 files in a directory, that
     * directory waits about 2 s in total.
     */
    private val delayMillis: Int by lazy {
        SyncManager.getSyncInterval()
    }

    fun setListener(listener: ItemListener) {
        this.listener = listener
    }

    /**
     * Only raises the flag: the current file or entry finishes, and executeAsync then calls
     * onLoadFinished instead of onItemsLoaded.
     */
    fun cancel() {
        cancelled = true
    }

    /**
     * Returns true only when no run is active, the client is available, network sync is allowed,
     * and the stored pro value and both membership types pass the checks below; each refusal is
     * logged.
     */
    fun canSync() : Boolean {
        if (running) {
            logError { "unavailable to run: already running." }
            return false
        }
        if (!client.isAvailable) {
            logError { "cloud server is not configured"}
            return false
        }
        if (!SyncManager.isNetworkSyncAllowed()) {
            logError{ "unavailable to run: environment issue." }
            return false
        }
        val shield = Shield.getPremiumType()

        // The stored user JSON supplies the membership type; an empty value leaves vipType null,
        // which makes the final check fail.
        val user = KV.get().getString("__user")
        val userVo = if (TextUtils.isEmpty(user)) {
            null
        } else JSON.fromJson<DeviceUserVo>(user!!, DeviceUserVo::class.java)

        val vipType = userVo?.vipInfo?.type

        val allowShields = listOf(
            AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY
        )
        val isProLocal = Shield.isUserPro()
        // The stored value must split on underscores into exactly three parts: a true flag, a
        // millisecond timestamp and the SHA-256 of that timestamp with a fixed suffix. A timestamp
        // 30000 ms old passes the one-minute window, while one 90000 ms old or a non-numeric one
        // is rejected.
        if (!TextUtils.isEmpty(isProLocal)) {
            val isProLocalMap = isProLocal!!.split("_")
            if (isProLocalMap.isNotEmpty()
                && isProLocalMap.size == 3
                && "true".equals(isProLocalMap[0], true)) {
                val currentTime = isProLocalMap[1].toLongOrNull()
                if (currentTime != null) {
                    // 1分钟有效期
                    if (abs(System.currentTimeMillis() - currentTime) <= 60_000L) {
                        val originToken = "${currentTime}####"
                        val currentProToken = EncryptUtils.sha256(originToken)
                        if (TextUtils.equals(currentProToken, isProLocalMap[2])) {
                            // Both the premium type from Shield and the type from the stored user
                            // must be in allowShields, and the Shield type must also report
                            // isSVip.
                            if (shield.isSVip()
                                && allowShields.indexOf(shield) >= 0
                                && vipType != null
                                && allowShields.indexOf(vipType) >= 0) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        logError { "unavailable to run: not professional." }
        return false
    }

    fun isRunning(): Boolean = running

    /**
     * These helpers log only in dev builds; otherwise the message lambda is never passed to the
     * logger.
     */
    private fun logDebug(getter: () -> String) {
        if (PanGu.isDevBuild()) Logger.INSTANCE.debug("CloudSync", getter)
    }

    private fun logError(getter: () -> String) {
        if (PanGu.isDevBuild()) Logger.INSTANCE.error("CloudSync", getter, null)
    }

    private fun logInfo(getter: () -> String) {
        if (PanGu.isDevBuild()) Logger.INSTANCE.info("CloudSync", getter)
    }

    /**
     * Posted to the main looper so the listener runs on the UI thread even when called from the IO
     * worker.
     */
    fun postProgress(progress: Int) = mainHandler.post { listener?.onPageChanged(progress) }

    /**
     * Each figure is the end counter minus the start counter, so only this run's requests are
     * reported.
     */
    private fun logStats(before: FileSystem.Stats, after: FileSystem.Stats, start: Long) {
        logInfo { "<<<<<<< END" }
        logInfo { "<<<<<<< STATS:" }
        logInfo { "<<<<<<< Network request total: ${after.netRequestTotal - before.netRequestTotal}" }
        logInfo { "<<<<<<< Network request read bytes: ${after.netRequestRead - before.netRequestRead}" }
        logInfo { "<<<<<<< Network request get info: ${after.netRequestGetInfo - before.netRequestGetInfo}" }
        logInfo { "<<<<<<< Network request exists: ${after.netRequestExists - before.netRequestExists}" }
        logInfo { "<<<<<<< Network request list: ${after.netRequestList - before.netRequestList}" }
        logInfo { "<<<<<<< Network request upload: ${after.netRequestUpload - before.netRequestUpload}" }
        logInfo { "<<<<<<< Network request download: ${after.netRequestDownload - before.netRequestDownload}" }
        logInfo { "<<<<<<< Network request move: ${after.netRequestMove - before.netRequestMove}" }
        logInfo { "<<<<<<< Network request delete: ${after.netRequestDelete - before.netRequestDelete}" }
        logInfo { "<<<<<<< Network request create directory: ${after.netRequestCreateDirectory - before.netRequestCreateDirectory}" }
        logInfo { "<<<<<<< Total time cost: ${System.currentTimeMillis() - start}ms" }
    }

    /**
     * 清理无用文件
     */
    private fun cleanUselessResources() {
        // The flag is stored as soon as any one of the three deletes succeeds; if all of them
        // fail, the deletes are tried again on the next sync.
        val isUselessResourcesGeneratedRemoved = KV.get().getBoolean("__is_useless_resources_generated_removed")
        if (!isUselessResourcesGeneratedRemoved) {
            // 因为只应该执行一次，这里保证全部删除
            val webDavRes = client.delete("/.webdav")
            val operationRes = client.delete("/.leafnote/.operations")
            val helloRes = client.delete("/Hello.txt")
            if (webDavRes.isSuccess() || operationRes.isSuccess() || helloRes.isSuccess()) {
                KV.get().put("__is_useless_resources_generated_removed", true)
            }
        }
    }

    /**
     * path is the local root folder. running is set before launching, so a second call made before
     * the coroutine starts is refused by canSync.
     */
    fun syncFolder(path: String) {
        if (!canSync()) return
        running = true

        executeAsync {
            // mergeImageModels catches its own errors, so a merge failure does not stop the folder
            // walk that follows.
            cleanUselessResources()
            mergeImageModels()

            syncFolderTree(path, it)
        }
    }

    /**
     * Starts a coroutine on the main thread and runs block on the IO dispatcher, so the listener
     * callbacks before and after it happen on the main thread. Any exception from block is caught
     * and logged, and the flags are still reset and the listener still notified. failures is the
     * list that block fills and onItemsLoaded receives.
     */
    private fun executeAsync(block: (failures: MutableList<SyncFailure>) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            logInfo { "BEGIN >>>>>>" }

            running = true
            SyncManager.isRunning = true
            listener?.onStart()

            val start = System.currentTimeMillis()            //开始时间
            // Copies the counters at the start so logStats can subtract them from the counters
            // read after the block.
            val beforeStats = client.getStats().run { copy(netRequestTotal, netRequestRead, netRequestWrite, netRequestGetInfo, netRequestExists, netRequestList, netRequestUpload, netRequestDownload, netRequestMove, netRequestDelete, netRequestCreateDirectory) }        //初始状态

            val failures = mutableListOf<SyncFailure>()

            val res = withContext(Dispatchers.IO) { runCatching { block.invoke(failures) } }

            if (res.isFailure) {
                res.exceptionOrNull()?.run {
                    printStackTrace()
                    logError { "failed with exception: $this" }
                }
            }
            val afterStats = client.getStats()      //当前状态
            logStats(beforeStats, afterStats, start)   //统计请求数

            running = false
            SyncManager.isRunning = false

            // A cancelled run reports onLoadFinished without the failures, and the flag is cleared
            // so the next run starts fresh.
            if (cancelled) {
                cancelled = false
                listener?.onLoadFinished()
            } else {
                listener?.onItemsLoaded(failures)
            }
        }
    }

    /**
     * Breadth-first walk: folders is a queue seeded with the root, and syncDirectory removes the
     * head and appends its subdirectories. An exception in one directory is logged and the walk
     * moves on, because the head was already removed. The counter is shared by all directories, so
     * progress keeps rising across the walk.
     */
    private fun syncFolderTree(path: String, failures: MutableList<SyncFailure>) {
        val folders = mutableListOf(File(path))                           //[同步文件夹列表]
        val counter = AtomicInteger(0)                                             //[同步计数器] 每项1分
        while (folders.isNotEmpty() && !cancelled) {
            try {
                syncDirectory(folders, counter, failures)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                logError { "failed to sync folder with exception: $ex" }
            }
        }
    }

    /**
     * Compares one directory's local children with the remote listing and the last-sync records.
     * Local files go to syncFile, local subdirectories are queued, and unmatched remote entries go
     * to syncRemainingRemote.
     */
    private fun syncDirectory(folders: MutableList<File>, counter: AtomicInteger, failures: MutableList<SyncFailure>) {
        val localDirectory = folders.removeAt(0)                                   //[同步文件夹]
        val localDirectoryKey = SyncHelper.fileRelativePath(localDirectory)               //[同步文件夹相对路径]

        logDebug { "start to sync folder: [$localDirectoryKey]" }

        val directoryListRes = client.list(localDirectoryKey)                             //[同步文件夹从服务器获取的值]

        // When the listing fails, syncDeletedFile decides what happens. If it returns true, this
        // directory is skipped and its subdirectories are never queued. Otherwise the remote map
        // is empty, so every local file is treated as missing from the cloud.
        val remoteDirectory = if (directoryListRes.isFailed()) {

            logError { "failed to read contents of directory [$localDirectoryKey] from cloud, code [${directoryListRes.code}], msg [${directoryListRes.message}] ." }
            // 文件夹不存在, 表示云端文件也应该不存在了
            if (syncDeletedFile(localDirectory, failures)) return
            mutableMapOf()

        } else {

            SyncHelper.ensureSyncState(localDirectory)
            directoryListRes.data!!.toMutableMap()                            //[文件夹详情][服务器]

        }

        // 查找本地数据库记录中同步路径在 [localDirectoryKey] 下面的数据
        val localDirectoryChildrenNoteSyncStates = mutableMapOf<String, NoteLastSyncState>() //文件夹里面的文件列表
        // Records are keyed by their path; a null path becomes the empty-string key.
        AppDatabaseHolder.getInstance().lightNoteDao.findByParent(localDirectoryKey).forEach { noteLastSyncState ->
            localDirectoryChildrenNoteSyncStates[noteLastSyncState.path ?: ""] = noteLastSyncState
        }

        // 现在本地的上一次同步列表 和 云端的更新后的列表都获取到了, 需要比对
        localDirectory.listFiles()?.forEach { localFileOrDirectory ->
            if (cancelled) {
                // Skips only this entry; once cancelled is set, every remaining entry in the
                // directory is skipped the same way.
                return@forEach                              //[已取消]
            }

            val localFileOrDirectoryKey = SyncHelper.fileRelativePath(localFileOrDirectory) //文件或文件夹key

            // The image model file is handled by mergeImageModels and is not synced as an ordinary
            // file.
            if (localFileOrDirectoryKey == "/.leafnote/.imagemodel") {
                return@forEach                                        //是图片文件夹
            }

            val noteSyncState = localDirectoryChildrenNoteSyncStates[localFileOrDirectoryKey] //这个对应的同步状态

            when {
                // Directories are only queued here; removing the matching key stops
                // syncRemainingRemote from treating the remote folder as remote-only.
                localFileOrDirectory.isDirectory -> {
                    // 是文件夹
                    folders.add(localFileOrDirectory)
                    if (remoteDirectory.containsKey(localFileOrDirectoryKey)) {
                        // 是云端对应存在的文件夹
                        // remove 云端同步后的数据
                        remoteDirectory.remove(localFileOrDirectoryKey)
                    }
                }
                localFileOrDirectory.isFile -> {
                    // 是文件
                    val remote = remoteDirectory[localFileOrDirectoryKey]
                    // 让线程休眠delayMillis毫秒，以控制同步速度
                    Thread.sleep(delayMillis.toLong())

                    // 文件存在也得分几种情况, 有没有可能需要合并
                    syncFile(localFileOrDirectory, noteSyncState, remote, failures) // 同步本地和远程文件
                    // Removing the matched entry leaves only remote-only entries for
                    // syncRemainingRemote; a null remote means syncFileWithoutRemote handled the
                    // file.
                    if (remote != null) {
                        // remove remote records and the rest will be synced in local
                        // 把同步后的远程数据删除, remoteDirectory 剩下的就是需要在本地处理的
                        remoteDirectory.remove(localFileOrDirectoryKey)
                    }

                    // One point per local file, so progress counts files, not directories.
                    postProgress(counter.addAndGet(1))
                }
            }
        }
        // Called even after cancel, but its loop exits at once when cancelled is set.
        syncRemainingRemote(remoteDirectory, failures, counter)
    }

    /**
     * @param remoteChildren 远程的额文件列表 和 文件夹列表
     */
    private fun syncRemainingRemote(
        remoteChildren: MutableMap<String, CloudResource>,
        failures: MutableList<SyncFailure>,
        counter: AtomicInteger
    ) {
        // Works through a queue of entries. A remote directory with no local records is listed and
        // its children are appended, so a folder that is new in the cloud is descended into and
        // its files are downloaded.
        val entries = remoteChildren.values.toMutableList()
        while (entries.isNotEmpty() && !cancelled) {
            val cloudResource = entries.removeAt(0) //文件值
            // Image model entries are skipped because mergeImageModels owns that file.
            if (cloudResource.isImageModelDir) continue

            if (cloudResource.isDirectory) {
                //文件夹是否被移动了吗？
                // 如果被移动了, 那么就应该在移动后的路径中找到, 在移动前的路径中无法找到
                if (handleMovedFile(cloudResource, failures)) continue
                // 云端同步下来的文件夹的路径查找本地数据库的路径的文件
                val existNotes = AppDatabaseHolder.getInstance().lightNoteDao.findByParent(cloudResource.path).isNotEmpty()
                val existsByPath = AppDatabaseHolder.getInstance().lightNoteDao.findByPath(cloudResource.path).isNotEmpty()
                // Local records under or at this path mean the folder was synced before but is
                // gone locally. The remote folder is deleted, then its records; if the remote
                // delete fails, the records are kept for the next run.
                if (existNotes || existsByPath) {
                    // 本地有同步记录
                    val deleteRes = client.delete(cloudResource.path)
                    if (deleteRes.isFailed()) {
                        logError { "failed to delete remote directory [${cloudResource.path}]" }
                        continue
                    }
                    AppDatabaseHolder.getInstance().lightNoteDao.deleteByPath(cloudResource.path)
                    AppDatabaseHolder.getInstance().lightNoteDao.deleteByParent(cloudResource.path)
                } else {
                    val directoryListRes = client.list(cloudResource.path)
                    if (directoryListRes.isSuccess() && !directoryListRes.data.isNullOrEmpty()) {
                        entries.addAll(directoryListRes.data!!.values)
                    } else if (directoryListRes.isFailed()) {
                        logError { "failed to read contents of cloud directory" }
                    }
                }
            } else {
                // With no record at this path, the file was either moved locally, which
                // handleMovedFile mirrors remotely, or it is new in the cloud and is downloaded.
                val existNote = AppDatabaseHolder.getInstance()
                        .lightNoteDao.findByPath(cloudResource.path).firstOrNull()
                if (existNote == null) { // 文件不存在
                    // 文件是否被移动
                    if (handleMovedFile(cloudResource, failures)) {
                        postProgress(counter.addAndGet(1))   //计数器
                        continue
                    }
                    // 文件被移动之后的路径找不到, 需要重新下载
                    val file = SyncHelper.resolveFile(cloudResource.path)

                    val downloadRes = client.download(cloudResource.path, file)
                    if (downloadRes.isFailed()) {
                        failures.add(SyncFailure.FACTORY.downloadFailure(cloudResource.path, downloadRes))
                        logError { "failed to download file [${cloudResource.path}], code [${downloadRes.code}], msg [${downloadRes.message}]." }
                    } else if (downloadRes.isSuccess()) {
                        // download successful, update sync state
                        SyncHelper.saveSyncState(file, cloudResource)
                    }

                    // The parent directory's sync state is refreshed after every download attempt,
                    // whether or not it succeeded.
                    file.parentFile?.run {
                        // the directory has been changed
                        SyncHelper.ensureSyncState(this)
                    }

                } else {
                    // Note removed from local, delete it in remote
                    val delResp = client.delete(cloudResource.path)
                    // A record exists but the local file is gone, so the remote copy is deleted;
                    // the record is dropped only after that delete succeeds.
                    if (delResp.isFailed()) {
                        failures.add(SyncFailure.FACTORY.deleteFailure(cloudResource.path, delResp))
                        logError { "failed to delete file [${cloudResource.path}], code [${delResp.code}], msg [${delResp.message}]." }
                    } else if (delResp.isSuccess()) {
                        // file successfully deleted in cloud, remove it from local
                        AppDatabaseHolder.getInstance().lightNoteDao.delete(existNote)
                    }
                }
                // Remote directories add nothing to progress; each remote file adds one point
                // whether its action succeeded or not.
                postProgress(counter.addAndGet(1))
            }
        }
    }

    /**
     * Looks for a local record whose movedFrom equals the cloud path; if one is found, the remote
     * item is moved to that record's current path. It returns true whenever such a record exists,
     * even if the move fails, so callers skip downloading or deleting; a failed move is recorded.
     * For example, cloud a/x.md with a record at b/x.md whose movedFrom is a/x.md moves a/x.md to
     * b/x.md remotely.
     */
    private fun handleMovedFile(cloudResource: CloudResource, failures: MutableList<SyncFailure>) : Boolean {
        // 去本地DB中找其movedTo等于path的任意一个文件
        val state = AppDatabaseHolder.getInstance()
                .lightNoteDao.findByMovedFrom(cloudResource.path).firstOrNull()
        val movedFrom = state?.path
        if (movedFrom != null && !TextUtils.isEmpty(movedFrom)) {
            val resp = client.move(cloudResource.path, movedFrom)

            if (resp.isFailed()) {
                failures.add(SyncFailure.FACTORY.moveFailure(cloudResource.path, resp))
                logError { "failed to move file from [${cloudResource.path}] to [$movedFrom], code [${resp.code}], msg [${resp.message}]." }
            } else if (resp.isSuccess()) {
                SyncHelper.resetMovedFrom(state, true)
            }

            return true
        }
        return false
    }

    /**
     * Called when listing a local directory's remote counterpart failed. It returns false only
     * when the remote path is confirmed absent and no records exist under or at it, so the
     * directory is treated as new and its files are uploaded. If a record with movedFrom exists,
     * the remote folder is moved to the new path; otherwise the local directory goes to
     * TrashManager and its records are deleted. A failed or positive existence check is recorded
     * as a read failure, and returning true makes syncDirectory skip the directory.
     */
    private fun syncDeletedFile(fileOrDirectory: File, failures: MutableList<SyncFailure>) : Boolean {
        // 如果云端路径不存在, 那么文件夹也应该不存在吧
        val path = SyncHelper.fileRelativePath(fileOrDirectory) // 获取的是远程路径
        val res = client.exists(path)
        // 文件或文件夹不存在, 继续走下去
        if (res.isSuccess() && false == res.data) {
            // 文件夹下面的所有文件
            val existNotes = AppDatabaseHolder.getInstance().lightNoteDao.findByParent(path).isNotEmpty()
            val note = AppDatabaseHolder.getInstance().lightNoteDao.findByPath(path).firstOrNull()
            if (!existNotes && note == null) return false
            val movedFrom = note?.movedFrom
            if (movedFrom != null && !TextUtils.isEmpty(movedFrom)) {
                val moveRes = client.move(movedFrom, path)
                if (moveRes.isFailed()) {
                    logError { "failed to move directory from [$movedFrom] to [$fileOrDirectory]" }
                } else {
                    SyncHelper.resetMovedFrom(note, true)
                }
            } else {
                val trashRes = TrashManager.observeInTrash(fileOrDirectory.path)
                if (trashRes.isFailed()) {
                    logError { "failed to trash directory [$path]" }
                } else {
                    AppDatabaseHolder.getInstance().lightNoteDao.deleteByPath(path)
                    AppDatabaseHolder.getInstance().lightNoteDao.deleteByParent(path)
                }
            }
            return true
        } else {
            failures.add(SyncFailure.FACTORY.readDirectoryFailure(fileOrDirectory.path, res))
            return true
        }
    }

    /**
     * Dispatches on whether the remote listing contained this file.
     */
    fun syncFile(file: File, noteSyncState: NoteLastSyncState?, remote: CloudResource?, failures: MutableList<SyncFailure>) {
        if (remote != null) {
            syncFileWithState(file, noteSyncState, remote, failures)
        } else {
            syncFileWithoutRemote(file, noteSyncState, failures)
        }
    }

    /**
     * Reconciles a file that exists both locally and remotely, for text files only. Without a
     * record, the two contents are compared by MD5. With a record, comparing the local MD5 with
     * lastSyncMd5 shows whether the local side changed, and SyncHelper's remote checks show
     * whether the cloud side did. When both changed, strict mode or a missing remote time yields a
     * conflict; otherwise the later timestamp wins, and ties go to the remote copy. For example,
     * remote time 1000 against local lastModified 2000 uploads the local file.
     */
    private fun syncFileWithState(localFile: File, noteSyncState: NoteLastSyncState?, remote: CloudResource, failures: MutableList<SyncFailure>) {
        val path = SyncHelper.fileRelativePath(localFile)

        if (!NoteFileUtils.isTextFile(localFile)) {
            // 暂时不关心不是文本文件
            return
        }
        if (noteSyncState == null) {
            // 文件存在于云端, 但是本地数据库没有同步状态
            // 表示覆盖全部内容, 但是文件内容是一样的, 保存状态到数据库就完事
            val readRes = client.read(path)
            // An empty remote body counts as a read failure, so in this branch a local file is not
            // overwritten with nothing.
            if (readRes.isFailed() || readRes.data == null || readRes.data.isEmpty()) {
                logError { "failed to read file bytes [$path]." }
                failures.add(SyncFailure.FACTORY.remoteBytesFailure(localFile.path, readRes))
                return
            }
            val localMd5 = localFile.getFileMd5()
            val remoteMd5 = EncryptUtils.md5(readRes.data)
            if (localMd5 == remoteMd5) {
                // save note lastSyncState directly
                SyncHelper.saveSyncState(localFile, remote)
            } else {
                val lastRemoteDate = remote.lastUpdateTime
                if (SyncManager.isStrictSyncMode() || lastRemoteDate == null) {
                    failures.add(SyncFailure.FACTORY.conflict(localFile.path))
                } else if (lastRemoteDate.time < localFile.lastModified()) {
                    // 远程时间小于本地, 覆盖掉远程文件, 这里相当于弹窗二选一, 但是是为了实现静默替换的
                    SyncHelper.uploadFile(client, localFile, noteSyncState, path, failures)
                } else {
                    // 本地时间小于远程, 保存本地文件内容
                    IoUtils.writeBytes(FileOutputStream(localFile), readRes.data)
                    // The remote bytes already read are written locally before the record is
                    // saved, so no second download is needed.
                    SyncHelper.saveSyncState(localFile, remote)
                }
            }

        } else if (localFile.getFileMd5() == noteSyncState.lastSyncMd5) {
            // unchanged local file MD5
            if (SyncHelper.isRemoteNewer(noteSyncState, remote)) {
                // remote changed, local not changed, download it and update sync status.
                val resp = client.download(path, localFile)
                if (resp.isFailed()) {
                    failures.add(SyncFailure.FACTORY.downloadFailure(path, resp))
                    logError { "failed to download file [$path], code [${resp.code}], msg [${resp.message}]." }
                } else if (resp.isSuccess()) {
                    // download successful, update sync state
                    SyncHelper.updateSyncState(localFile, noteSyncState, remote)
                }
            } else {
                // both remote and local not updated, nothing to do.
            }
        } else {
            // changed local file MD5
            if (SyncHelper.isRemoteNewer(noteSyncState, remote)) {
                // both local & remote updated, choose the most recently updated one.
                val lastRemoteDate = remote.lastUpdateTime
                if (SyncManager.isStrictSyncMode() || lastRemoteDate == null) {

                    failures.add(SyncFailure.FACTORY.conflict(localFile.path))
                } else if (lastRemoteDate.time < localFile.lastModified()) {

                    SyncHelper.uploadFile(client, localFile, noteSyncState, path, failures)
                } else {
                    SyncHelper.downloadFile(client, localFile, remote, noteSyncState, path, failures)
                }

            } else if (SyncHelper.isRemoteNotNewer(noteSyncState, remote)) {
                // local updated, remote not updated, upload it and update sync state
                SyncHelper.uploadFile(client, localFile, noteSyncState, path, failures)

            } else {
                // Weird, the remote file MD5 will be changed, but the update time not changed.
                // Update sync State.
                val readRes = client.read(path)
                // Neither check reported a remote change, so the remote bytes are read and
                // compared with lastSyncMd5 to settle it.
                if (readRes.isFailed() || readRes.data == null) {
                    logError { "failed to read file bytes [$path]." }
                    failures.add(SyncFailure.FACTORY.remoteBytesFailure(localFile.path, readRes))

                } else if (noteSyncState.lastSyncMd5 == EncryptUtils.md5(readRes.data)) {
                    // check bytes again.
                    SyncHelper.updateSyncState(localFile, noteSyncState, remote)

                } else {
                    val lastRemoteDate = remote.lastUpdateTime
                    if (SyncManager.isStrictSyncMode() || lastRemoteDate == null) {
                        failures.add(SyncFailure.FACTORY.conflict(localFile.path))

                    } else if (lastRemoteDate.time < localFile.lastModified()) {

                        SyncHelper.uploadFile(client, localFile, noteSyncState, path, failures)
                    } else {

                        SyncHelper.downloadFile(client, localFile, remote, noteSyncState, path, failures)
                    }
                }
            }
        }
    }

    /**
     * Handles a local file that is missing from the remote listing. With no record, the file was
     * never synced, so it is uploaded. A record with movedFrom means the file was moved locally,
     * so the remote copy is moved to match. A record without movedFrom means the file was synced
     * and then removed remotely, so the local file goes to the trash, and its record is deleted
     * only if that succeeds.
     */
    private fun syncFileWithoutRemote(
        localFile: File,
        noteSyncState: NoteLastSyncState?,
        failures: MutableList<SyncFailure>
    ) {
        // local file not exist in remote, check, then upload || move || delete.
        val path = SyncHelper.fileRelativePath(localFile)  //path is the remote path, localFile may not be exist
        if (noteSyncState == null) {
            // haven't sync, upload it
            SyncHelper.uploadFile(client, localFile, null, path, failures)

        } else if (noteSyncState.movedFrom?.isNotEmpty() == true) {
            // moved, move it
            val from = noteSyncState.movedFrom ?: ""

            val resp = client.move(from, path)

            if (resp.isFailed()) {

                failures.add(SyncFailure.FACTORY.moveFailure(localFile.path, resp))
                logError { "failed to move file from [$from] to [$path], code [${resp.code}], msg [${resp.message}]." }
            } else if (resp.isSuccess()) {
                SyncHelper.resetMovedFrom(noteSyncState, false)
            }

        } else {
            // synced and unchanged, delete.
            // 主动删除有风险, 丢进垃圾桶吧
            val res = TrashManager.moveToTrash(localFile.path)
            if (res.isFailed()) {
                failures.add(SyncFailure.FACTORY.trashFailure(localFile.path))
                logError { "failed to delete local file [$path], code [${res.code}], msg [${res.message}]" }
            } else {
                AppDatabaseHolder.getInstance()
                    .lightNoteDao.deleteByPath(path)
            }
        }
    }

    /**
     * Two-way merge of image models between the database and one JSON file in the cloud. Any
     * error() call aborts the merge, and runCatching catches and prints it so the sync continues.
     * Remote models matched by relative path update local ones only when their createdTime is
     * later. Unmatched remote models are inserted locally, then all models are written back with
     * ids cleared and relative paths. For example, remote createdTime 5000 against local 3000
     * copies desc and text and sets createdTime to 5000.
     */
    private fun mergeImageModels() = runCatching {
        // read remote image models
        val remote = mutableListOf<ImageModel>()  // 远程显示记录
        val exists = client.exists("/.leafnote/.imagemodel")

        // A missing file leaves remote empty, so the local list alone is uploaded; a failed
        // existence check aborts the merge.
        if (exists.isSuccess()) {
            if (exists.data == true) {
                val remoteJson = client.read("/.leafnote/.imagemodel")

                if (remoteJson.isFailed()) {
                    error("failed to read content from image data file")
                }
                // file content may be nullable
                val remoteJson1 = remoteJson.data?.let { String(it, Charsets.UTF_8) }
                if (!TextUtils.isEmpty(remoteJson1)) {
                    val type = object : TypeToken<List<ImageModel>>() {}.type

                    val temp = JSON.listFrom<ImageModel>(remoteJson1!!, type)

                    if (temp != null) {
                        remote.addAll(temp)
                    } else {
                        error("failed to get models from json.")
                    }
                }
            } else {
                // remote image_model not exist
            }
        } else {
            error("failed to check existence of image data file")
        }

        // read local image models
        val changed = mutableMapOf<String, ImageModel>()
        remote.forEach { item ->
            changed[item.path] = item
        }

        // merge all image models(update image models' desc & text if newer)
        val localList = AppDatabaseHolder.getInstance().trackingDao.all
        localList.forEach { localModel ->
            val localModelPath = SyncHelper.pathRelative(localModel.path)

            val remoteModel = changed[localModelPath]
            // A missing remote model counts as time 0, and a local model without createdTime
            // counts as now, so the remote side wins only with a real, later time.
            val remoteModelCreateTime = remoteModel?.createdTime?.time ?: 0L
            val localModelRemoteCreateTime = localModel.createdTime?.time ?: System.currentTimeMillis()

            if (remoteModelCreateTime > localModelRemoteCreateTime) {
                localModel.desc = remoteModel?.desc
                localModel.text = remoteModel?.text
                localModel.createdTime =  Date(remoteModelCreateTime)

                AppDatabaseHolder.getInstance().trackingDao.update(localModel)
            }
            // Removing every matched path leaves only the remote models that have no local
            // counterpart in changed.
            changed.remove(localModelPath)
        }

        // 合并远程的显示记录到本地
        // update notes' image path if necessary(update local item's path)
        val insertImageModels = changed.values.toList().map { imageModel ->
            imageModel.id = null
            // Clearing id lets the database assign a new one on insert; the stored path is the
            // local file resolved from the relative path in the cloud file.
            imageModel.path = SyncHelper.resolveFile(imageModel.path).path
            imageModel
        }
        AppDatabaseHolder.getInstance().trackingDao.insertAll(insertImageModels)

        val localMergedList = mutableListOf<ImageModel>()

        localMergedList.addAll(localList)
        localMergedList.addAll(insertImageModels)

        // Ids are cleared and paths made relative before serialising, so the cloud file holds
        // relative paths; this method does not write these changed objects back to the database.
        localMergedList.forEach { item ->
            item.id = null
            item.path = SyncHelper.pathRelative(item.path)
        }

        val json = JSON.toJson(localMergedList) ?: error("failed to get json from models.")
        // A failed write aborts through error, which the enclosing runCatching catches.
        if (client.write("/.leafnote/.imagemodel", json.toByteArray()).isFailed()) {
            error("failed to write merged result to remote image data file")
        }
    }.onFailure {
        it.printStackTrace()
    }

    /**
     * Each call returns a separate worker with its own flags and its own lazily resolved client.
     */
    companion object {
        @JvmStatic
        fun newInstance(): CloudSyncWorker = CloudSyncWorker()
    }
}
