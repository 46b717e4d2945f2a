/*
 * Pushes a single note file or a batch of queued sync operations to the current cloud file system
 * right away. The public entry points start a coroutine on the main thread, do the work on IO
 * inside runCatching, and then turn the returned Result into the success or failure callback back
 * on the main thread. The try variants return silently when global sync is off. The InContext
 * variants run only through SyncManager.checkSyncAvailable. syncSingleFile and runOperations both
 * call checkPermission before touching the file system, and both keep the LightNote DAO state
 * records in step with the server.
 */
package app.sync2

import android.content.Context
import android.text.TextUtils
import app.bean.Result
import app.converter.AppDatabaseHolder
import app.extensions.ResourceUtils
import app.remote.server.FileSystem
import app.social.Logger
import app.social.onFailed
import app.sync.SyncFailure
import app.sync.SyncOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.PanGu
import me.drarebex.leafnote.R
import me.drarebex.leafnote.async.sync.CloudSyncWorker
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.device.NetworkUtils
import me.drarebex.utils.store.KV
import sync.helper.SyncHelper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 立即同步辅助类，主要是提供同步文件、笔本、笔记等资源到服务端。
 */
object ImmediateSyncManager {

    //------------------- 提供几种不同的方法: 已知资源或操作、不知资源等
    @JvmStatic
    fun syncFile(path: String,
                 onSucceed: () -> Unit = {},
                 onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        // The coroutine runs on GlobalScope, so it is not tied to any screen lifecycle. Any
        // exception from syncSingleFile, including the error() calls inside it, is caught by
        // runCatching and reported through onFailed as code "-6" with the exception message.
        GlobalScope.launch (Dispatchers.Main){
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    syncSingleFile(File(path))
                }
            } .onFailure {
                it.printStackTrace()
                onFailed("-6", ResourceUtils.getString(R.string.sync_error_with_message, it.message ?: "exception"))
            } .getOrNull() .also {
                // After an exception getOrNull yields null, so neither branch runs here and
                // onFailed fires only once. A Result that is neither success nor failed triggers
                // no callback at all.
                if (it?.isSuccess() == true) onSucceed.invoke() else if (it?.isFailed() == true) onFailed(it.code ?: "", it.message ?: "")
            }
        }
    }

    @JvmStatic
    fun trySyncFile(path: String,
                 onSucceed: () -> Unit = {},
                 onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        // When global sync is disabled, neither callback is ever invoked.
        if (!SyncManager.isGlobalSyncEnabled()) return
        syncFile(path, onSucceed, onFailed)
    }

    @JvmStatic
    fun syncFileInContext(context: Context,
                          path: String,
                          onSucceed: () -> Unit = {},
                          onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        // syncFile runs only if checkSyncAvailable invokes this lambda.
        SyncManager.checkSyncAvailable(context, false) {
            syncFile(path, onSucceed, onFailed)
        }
    }

    @JvmStatic
    fun syncOperations(vararg operations: SyncOperation,
                       onSucceed: () -> Unit = {},
                       onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        // This method checks the global switch itself, so every operation entry point returns
        // without any callback when sync is disabled.
        if (!SyncManager.isGlobalSyncEnabled()) return

        GlobalScope.launch (Dispatchers.Main){
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    runOperations(*operations)
                }
            } .onFailure {
                it.printStackTrace()
                onFailed("-6", ResourceUtils.getString(R.string.sync_error_with_message, it.message ?: "exception"))
            } .getOrNull() .also {
                if (it?.isSuccess() == true) onSucceed.invoke() else if (it?.isFailed() == true) onFailed(it.code ?: "", it.message ?: "")
            }
        }
    }

    @JvmStatic
    fun trySyncOperations(vararg operations: SyncOperation,
                       onSucceed: () -> Unit = {},
                       onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        if (!SyncManager.isGlobalSyncEnabled()) return

        syncOperations(*operations, onSucceed = onSucceed, onFailed = onFailed)
    }

    @JvmStatic
    fun syncOperationsInContext(context: Context,
                                vararg operations: SyncOperation,
                                onSucceed: () -> Unit = {},
                                onFailed: (errorCode: String, errorMsg: String) -> Unit = {_, _->}) {
        SyncManager.checkSyncAvailable(context, false) {
            syncOperations(*operations, onSucceed = onSucceed, onFailed = onFailed)
        }
    }

    //------------------- 下面是实现同步逻辑的地方
    fun checkPermission(fs: FileSystem): Result<Any> {
        // The checks run in order and stop at the first failure: "-3" for an unconfigured server,
        // "-4" for the network or the environment, and "-5" for premium status.
        if (!fs.isAvailable()) {
            logMessage { "cloud server is not configured" }
            return Result.failed("-3", ResourceUtils.getString(R.string.sync_server_not_configured))
        }

        // A false result from NetworkUtils.ˈ() fails with the same "-4" code as the environment
        // check below, but with a different message.
        if (!NetworkUtils.ˈ()) {
            return Result.failed("-4", ResourceUtils.getString(R.string.network_unavailable))
        }

        if (!SyncManager.isNetworkSyncAllowed()) {
            logMessage { "unavailable to run: environment issue." }
            return Result.failed("-4", ResourceUtils.getString(R.string.sync_environment_unavailable))
        }

        val appGoodsType = Shield.getPremiumType()
        // The device user is read from the "__user" key in KV. An empty value gives null, and a
        // null vip type can never pass the premium test below.
        val devUserDto = KV.get().getString("__user").run {
            if (TextUtils.isEmpty(this)) null
            else JSON.fromJson(this, DeviceUserVo::class.java)
        }
        val devUserGoodsType = devUserDto?.vipInfo?.type
        val vipTypeList = listOf(
            AppGoodsType.SVIP, AppGoodsType.THREE_DAY_TRAIL_SVIP, AppGoodsType.SEVEN_DAY_TRAIL_SVIP, AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY
        )
        // The value is expected to hold three underscore-separated parts: a flag, a timestamp in
        // milliseconds, and a signature. Any other part count is rejected.
        val isUserProValue = Shield.isUserPro()
        if (!TextUtils.isEmpty(isUserProValue)) {
            val list = isUserProValue!!.split("_")
            // The flag passes when it is any case-insensitive prefix of "true", for example "True"
            // or "t".
            val dataIsValid = list.isNotEmpty() && list.size == 3 && "true".startsWith(list[0], ignoreCase = true) // isPro_timestamp_signature
            val timestamp = if (dataIsValid) list[1].toLongOrNull() else null
            // The timestamp must lie within one minute of now in either direction. With now =
            // 1,000,000, a timestamp of 950,000 gives 50,000 ≤ 60,000 and passes, while 930,000
            // gives 70,000 and fails.
            val timeIsValid = timestamp != null && abs(System.currentTimeMillis() - timestamp) <= TimeUnit.MINUTES.toMillis(1)
            // The signature must equal the SHA-256 of the timestamp followed by a fixed suffix. It
            // is compared only when the time check has passed.
            val signIsValid = timeIsValid && TextUtils.equals(EncryptUtils.sha256("$timestamp####"), list[2])
            // Success also needs the app's premium type and the cached user's vip type to both
            // appear in vipTypeList.
            if (signIsValid && appGoodsType.isSVip() && vipTypeList.indexOf(appGoodsType) >= 0 && devUserGoodsType != null && vipTypeList.indexOf(devUserGoodsType) >= 0) {
                return Result.success("")
            }
        }
        logMessage { "unavailable to run: not professional." }
        return Result.failed("-5", ResourceUtils.getString(R.string.sync_not_professional))
    }

    fun syncSingleFile(file: File): Result<Any> {
        val fs = SyncManager.getCurrentSyncClient()
        val retCheckPermission = checkPermission(fs)
        if (retCheckPermission.isFailed()) {
            return retCheckPermission
        }

        val path = file.path
        // The relative path serves both as the remote path and as the lookup key for the stored
        // sync state.
        val pathInRemote = SyncHelper.pathRelative(path)
        val lastFileState = AppDatabaseHolder.provider.getInstance().getLightNoteDao().findByPath(pathInRemote).firstOrNull()
        // When the info is null, a delete is tried. If the delete fails or reports true, error()
        // throws an exception, which reaches syncFile's onFailure. Otherwise a null fileRemote is
        // passed on to the worker.
        var fileRemote = fs.getInfo(pathInRemote).data
        if (fileRemote == null) {
            //网盘上真是没有
            val deleteRet = fs.delete(pathInRemote)
            if (deleteRet.isFailed() || deleteRet.data == true) error("failed to get file info: $pathInRemote")
        }

        // 同步该文件
        val failures = mutableListOf<SyncFailure>()
        // The worker compares the local file, the last stored state and the remote info, and
        // appends any problem to failures instead of returning it.
        CloudSyncWorker.newInstance().syncFile(file, lastFileState, fileRemote, failures)

        // Only the first failure is recorded with SyncManager and reported. Any later ones are
        // dropped.
        val failure = failures.firstOrNull()
        if (failure != null) {
            SyncManager.addFailure(failure)
            return Result.failed(failure.code, failure.message)
        } else {
            return Result.success("")
        }
    }

    //------------------- 做真实的文件同步操作
    fun syncOperation(operation: SyncOperation, fs: FileSystem): Result<SyncOperation> {
        // Create and upload take the same path. Both need the local file to exist.
        if (operation.isCreate() || operation.isUpload()) {
            // 本地 -> 远端
            val fileLocal = File(operation.sourcePath)
            if (!fileLocal.exists()) {
                // 目标文件丢失，那就同步个毛啊
                return Result.failed("", "the file to upload to server not exists")
            }
            val pathRemote = SyncHelper.pathRelative(operation.sourcePath)

            val failures = mutableListOf<SyncFailure>()
            // Failures come back through the list. The first one, if any, decides the result.
            SyncHelper.uploadFile(fs, fileLocal, null, pathRemote, failures)
            val failure = failures.firstOrNull()
            if (failure == null) {
                return Result.success(operation)
            } else {
                return Result.failed(failure.code, failure.message)
            }
        } else if (operation.isDownload()) {
            // 远程 -> 本地
            val localPath = operation.sourcePath // 下载到本地的操作路径就是原路径
            val fileLocal = SyncHelper.resolveFile(localPath)
            val failures = mutableListOf<SyncFailure>()
            val ret = fs.download(localPath, fileLocal)
            if (ret.isFailed()) {
                failures.add(SyncFailure.FACTORY.deleteFailure(localPath, ret))
                logMessage { "failed to download file [$localPath], code [${ret.code}], msg [${ret.message}]." }
                return Result.failed("", ret.message)
            } else if (ret.isSuccess()) {
                // After a successful download, the sync state is either created or refreshed from
                // the remote info, so later syncs treat the file as unchanged. Missing remote info
                // throws through error().
                val lastFileState = AppDatabaseHolder.provider.getInstance().getLightNoteDao().findByPath(localPath).firstOrNull()
                var fileRemote = fs.getInfo(localPath).data
                if (fileRemote == null) {
                    error("failed to get remote file info")
                }

                if (lastFileState == null) {
                    // 无状态，需要记录一下
                    SyncHelper.saveSyncState(fileLocal, fileRemote)
                } else {
                    // 有状态，需要更新一下
                    SyncHelper.updateSyncState(fileLocal, lastFileState, fileRemote)
                }
            }
        } else if (operation.isMove()) {
            // 本地已经移动，需要同步到远端
            val from = SyncHelper.pathRelative(operation.sourcePath)
            val to = SyncHelper.pathRelative(operation.targetPath)
            // The remote move comes first. Only after it succeeds are the records found under the
            // new path (or, for a directory, under the new parent) cleared of movedFrom and saved.
            val ret = fs.move(from, to)
            if (ret.isFailed()) {
                return Result.failed("", ret.message)
            } else {
                // 还要更新从这些文件移动的这些数据记录
                val localNoteDao = AppDatabaseHolder.provider.getInstance().getLightNoteDao()
                val moveStates = if (operation.isDirectory()) {
                    localNoteDao.findByParent(to)
                } else {
                    localNoteDao.findByPath(to)
                }.map {
                    // 移动成功以后就改一下这个标志量
                    it.movedFrom = null
                    it
                }
                localNoteDao.updateAll(moveStates)
            }
        } else if (operation.isDelete()) {
            val pathRemote = SyncHelper.pathRelative(operation.sourcePath)
            // Checking existence first lets an already-missing remote file count as deleted, so
            // its state records are still removed.
            val retExist = fs.exists(pathRemote)
            if (retExist.isFailed()) {
                return Result.failed("", retExist.message)
            } else {
                if (retExist.data == true) {
                    val retDelete = fs.delete(pathRemote)
                    if (retDelete.isFailed()) return Result.failed("", retDelete.message)
                }
                // 删除状态记录
                val localNoteDao = AppDatabaseHolder.provider.getInstance().getLightNoteDao()
                // A directory delete removes its own record plus every record whose parent is that
                // path.
                localNoteDao.deleteByPath(pathRemote)
                if (operation.isDirectory()) {
                    // 删除一个目录下的所有文件
                    localNoteDao.deleteByParent(pathRemote)
                }
            }
        }
        // 结束
        return Result.success(operation)
    }


    /**
     * The permission check runs once for the whole batch. Every operation is attempted even after
     * a failure, but an exception thrown by syncOperation stops the remaining ones and reaches
     * syncOperations' onFailure.
     */
    fun runOperations(vararg operations: SyncOperation): Result<Any> {
        val fs = SyncManager.getCurrentSyncClient()
        val retCheckPermission = checkPermission(fs)
        if (retCheckPermission.isFailed()) {
            return Result.failed(retCheckPermission.code, retCheckPermission.message)
        }

        var allSuccess = true
        operations.forEach { op ->
            syncOperation(op, fs).onFailed { _, _ ->
                allSuccess = false
            }
        }

        // With three operations where only the second fails, all three still run, and the caller
        // gets code "" and message "".
        return if (allSuccess) Result.success("") else Result.failed("", "")
    }

    // <editor-fold defaultstate="collapsed" desc="log">
    fun logMessage(f: () -> String) {
        // Outside dev builds nothing is logged. The message lambda is handed to Logger as is, not
        // built here.
        if (PanGu.isDevBuild())
            Logger.INSTANCE.error("CloudSync", f, null)
    }
    // </editor-fold>
}
