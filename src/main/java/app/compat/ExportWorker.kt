/*
 * Walks a note-file tree breadth-first and passes each file through a NoteFileStore, only after
 * confirming the user holds a qualifying premium or pro entitlement. Export walks the local note
 * root, and import walks the store's own listing from its internal root. export and importData are
 * the entry points: each sets the shared running flag, runs its worker on the IO dispatcher, then
 * hands the collected path list to finished on the main thread. Both workers load a path-to-MD5
 * map from the store, update it during the walk and save it once at the end. Progress callbacks
 * are posted to the main looper.
 */
package app.compat

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.common2.getFileMd5
import app.extensions.ToastHelper
import app.sync2.DataSourceManager
import ai.NoteFileStore
import logging.LogUtils
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV

/**
 * Holds the store every file operation goes through, plus the busy flag and main-thread handler
 * shared by both workers.
 */
class ExportWorker(private val em: NoteFileStore) {

    /**
     * Read and set by export and importData so that only one walk runs at a time. Volatile makes a
     * write from one thread visible to a caller on another.
     */
    @Volatile
    var running = false
    /**
     * Bound to the main looper: the workers run on the IO dispatcher, so each progress callback is
     * posted here rather than called directly.
     */
    val handler = Handler(Looper.getMainLooper())

    fun prepare() {
    }
    /**
     * Returns without touching the store unless the premium check or the pro check passes. It then
     * walks NoteFileUtils.getRoot() and adds to list each relative path whose rename and copy both
     * succeed.
     */
    private fun exportFiles(onProgress: (Int) -> Unit, list: MutableList<String>) {
        val premiumType = Shield.getPremiumType()
        // Stored user JSON. An empty value leaves userPremiumType null, which makes the premium
        // check fail even if the other parts pass.
        val currentDeviceUser = KV.get().getString("__user")
        var userPremiumType: AppGoodsType? = null
        if (!TextUtils.isEmpty(currentDeviceUser)) {
            val deviceUserVo = JSON.fromJson(currentDeviceUser, DeviceUserVo::class.java)
            userPremiumType = deviceUserVo?.vipInfo?.type
        }
        // Both Shield's premium type and the stored user's type must appear in this list for isVip
        // to become true.
        val targetTypes = listOf(AppGoodsType.VIP,
            AppGoodsType.THREE_DAY_TRAIL_VIP,
            AppGoodsType.SEVEN_DAY_TRAIL_VIP,
            AppGoodsType.AUX_VIP)
        val sign = Shield.isUserPremium()
        var isVip = false
        if (!TextUtils.isEmpty(sign)) {
            // The sign must split into exactly three parts: a flag, a millisecond timestamp and a
            // hash. With two or four parts, isVip stays false.
            val split = sign.split("_")
            if (split.isNotEmpty() && split.size==3) {
                val valid = "true".equals(split[0],ignoreCase = true)
                if(valid){
                    val timestamp = split[1].toLongOrNull()
                    if(null != timestamp){
                        val now = System.currentTimeMillis()
                        // abs accepts timestamps on either side of now. A difference of -30000
                        // gives 30000 and passes, while 60001 fails the 60*1000 bound.
                        val diff = abs(now - timestamp)
                        //时间小于1分钟
                        if(diff <= 60*1000L){
                            // The hash is rebuilt from the timestamp's decimal text plus a fixed
                            // suffix and must equal the third part exactly, since TextUtils.equals
                            // is case-sensitive.
                            val shaString =  EncryptUtils.sha256(timestamp.toString()+"####")
                            if (TextUtils.equals(shaString, split[2])) {
                                // All three must hold: isVip() on the premium type, that type in
                                // targetTypes, and a non-null user type also in targetTypes.
                                isVip = premiumType.isVip() && (targetTypes.indexOf(premiumType) >= 0) &&
                                        (userPremiumType != null && targetTypes.indexOf(userPremiumType) >= 0)
                            }
                        }
                    }
                }
            }
        }

        // The same check for the pro tier, using isUserPro, isSVip and the SVIP type list; it sets
        // pisVip.
        val pPremiumType = Shield.getPremiumType()
        val pCurrentDeviceUser = KV.get().getString("__user")
        var puserPremiumType: AppGoodsType? = null
        if (!TextUtils.isEmpty(pCurrentDeviceUser)) {
            val deviceUserVo = JSON.fromJson(pCurrentDeviceUser, DeviceUserVo::class.java)
            puserPremiumType = deviceUserVo?.vipInfo?.type
        }
        val pTargetTypes = listOf(AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY)
        val psign = Shield.isUserPro()
        var pisVip = false
        if (!TextUtils.isEmpty(psign)) {
            val psplit = psign.split("_")
            if (psplit.isNotEmpty() && psplit.size==3) {
                val valid = "true".equals(psplit[0],ignoreCase = true)
                if(valid){
                    val timestamp = psplit[1].toLongOrNull()
                    if(null != timestamp){
                        val now = System.currentTimeMillis()
                        val diff = abs(now - timestamp)
                        //时间小于1分钟
                        if(diff <= 60*1000L){
                            val shaString =  EncryptUtils.sha256(timestamp.toString()+"####")
                            if (TextUtils.equals(shaString, psplit[2])) {
                                pisVip = pPremiumType.isSVip() && (pTargetTypes.indexOf(pPremiumType) >= 0) &&
                                        (puserPremiumType != null && pTargetTypes.indexOf(puserPremiumType) >= 0)
                            }
                        }
                    }
                }
            }
        }

        // Either tier is enough to continue.
        if(!pisVip && !isVip){
            return
        }

        try {
            em.clearAll()
            prepare()
            val map = em.loadMap().toMutableMap()
            val root = NoteFileUtils.getRoot()
            // Used as a FIFO queue: removeAt(0) plus add at the end gives breadth-first order.
            val dirs = mutableListOf(root)
            var lastItem = 0

            while (dirs.isNotEmpty()) {
                try {
                    val dir = dirs.removeAt(0)
                    // listFiles returns null for an unreadable path, and the safe call skips it.
                    dir.listFiles()?.forEach {
                        if (it.isDirectory) {
                            dirs.add(it)
                        } else if (it.isFile) {
                            // Makes the path relative to root. For root /n and file /n/a/b.txt,
                            // the result is a/b.txt.
                            val newPath = it.path.replace(root.path + File.separator, "")
                            val file = em.moveFileTo(it, newPath)
                            // Rename and copy use the hash stored for newPath, or an empty string
                            // if none exists. Because && short-circuits, copy runs only after
                            // rename succeeds. If either fails, the file is written and its fresh
                            // MD5 is recorded instead.
                            if (file) {
                                if (em.renameFile(
                                        newPath,
                                        map[newPath] ?: ""
                                    ) && em.copyFileTo(
                                        it,
                                        map[newPath] ?: ""
                                    )
                                ) {
                                    list.add(newPath)
                                } else {
                                    em.writeFileFrom(it, newPath)
                                    map[newPath] = it.getFileMd5()
                                }
                            }
                            // lastItem changes only inside posted runnables, so it is counted on
                            // the main thread in post order. It counts every file visited,
                            // including those whose move returned false.
                            handler.post(Runnable {
                                lastItem++
                                onProgress(lastItem)
                            })
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.logError(e)
                }
            }
            // Saved once after the walk. An exception caught by the outer handler skips this save.
            em.saveMap(map)
        } catch (e: Exception) {
            LogUtils.logError(e)
            // Outer failures are logged and their text is also shown as a toast.
            ToastHelper.showToast(e.toString())
        }
    }

    /**
     * Entitlement gating matches exportFiles. The walk reads em.list from the internal root:
     * entries with selected set are queued as directories, and the rest are matched to files under
     * NoteFileUtils.getRoot().
     */
    private fun importFiles(
        onProgress: (Int) -> Unit,
        onPartialProgress: () -> Unit,
        list: MutableList<String>
    ) {
        val premiumType = Shield.getPremiumType()
        val currentDeviceUser = KV.get().getString("__user")
        var userPremiumType: AppGoodsType? = null
        if (!TextUtils.isEmpty(currentDeviceUser)) {
            val deviceUserVo = JSON.fromJson(currentDeviceUser, DeviceUserVo::class.java)
            userPremiumType = deviceUserVo?.vipInfo?.type
        }
        val targetTypes = listOf(AppGoodsType.VIP,
            AppGoodsType.THREE_DAY_TRAIL_VIP,
            AppGoodsType.SEVEN_DAY_TRAIL_VIP,
            AppGoodsType.AUX_VIP)
        val sign = Shield.isUserPremium()
        var isVip = false
        if (!TextUtils.isEmpty(sign)) {
            val split = sign.split("_")
            if (split.isNotEmpty() && split.size==3) {
                val valid = "true".equals(split[0],ignoreCase = true)
                if(valid){
                    val timestamp = split[1].toLongOrNull()
                    if(null != timestamp){
                        val now = System.currentTimeMillis()
                        val diff = abs(now - timestamp)
                        //时间小于1分钟
                        if(diff <= 60*1000L){
                            val shaString =  EncryptUtils.sha256(timestamp.toString()+"####")
                            if (TextUtils.equals(shaString, split[2])) {
                                isVip = premiumType.isVip() && (targetTypes.indexOf(premiumType) >= 0) &&
                                        (userPremiumType != null && targetTypes.indexOf(userPremiumType) >= 0)
                            }
                        }
                    }
                }
            }
        }

        val pPremiumType = Shield.getPremiumType()
        val pCurrentDeviceUser = KV.get().getString("__user")
        var puserPremiumType: AppGoodsType? = null
        if (!TextUtils.isEmpty(pCurrentDeviceUser)) {
            val deviceUserVo = JSON.fromJson(pCurrentDeviceUser, DeviceUserVo::class.java)
            puserPremiumType = deviceUserVo?.vipInfo?.type
        }
        val pTargetTypes = listOf(AppGoodsType.SVIP,
            AppGoodsType.THREE_DAY_TRAIL_SVIP,
            AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
            AppGoodsType.AUX_SVIP,
            AppGoodsType.SVIP_YEARLY)
        val psign = Shield.isUserPro()
        var pisVip = false
        if (!TextUtils.isEmpty(psign)) {
            val psplit = psign.split("_")
            if (psplit.isNotEmpty() && psplit.size==3) {
                val valid = "true".equals(psplit[0],ignoreCase = true)
                if(valid){
                    val timestamp = psplit[1].toLongOrNull()
                    if(null != timestamp){
                        val now = System.currentTimeMillis()
                        val diff = abs(now - timestamp)
                        //时间小于1分钟
                        if(diff <= 60*1000L){
                            val shaString =  EncryptUtils.sha256(timestamp.toString()+"####")
                            if (TextUtils.equals(shaString, psplit[2])) {
                                pisVip = pPremiumType.isSVip() && (pTargetTypes.indexOf(pPremiumType) >= 0) &&
                                        (puserPremiumType != null && pTargetTypes.indexOf(puserPremiumType) >= 0)
                            }
                        }
                    }
                }
            }
        }

        if(!pisVip && !isVip){
            return
        }

        try {
            em.clearAll()
            val root = NoteFileUtils.getRoot()
            val internalRoot = DataSourceManager.getInternalRoot()
            val map = em.loadMap().toMutableMap()
            val dirs = mutableListOf(internalRoot)
            var lastItem = 0

            while (dirs.isNotEmpty()) {
                try {
                    // Strips internalRoot, so the root itself becomes "" and its child a becomes
                    // "/a". Later queued paths lack the prefix and pass through unchanged.
                    val currentDir = dirs.removeAt(0).removePrefix(internalRoot)
                    em.list(currentDir).forEach {
                        if (it.selected) {
                            dirs.add(currentDir + File.separator + it.displayName)
                        } else {
                            val newPath = currentDir + File.separator + it.displayName
                            // .export entries are skipped before any store call and do not count
                            // toward progress.
                            if (TextUtils.equals(it.displayName, ".export")) {
                                return@forEach
                            }
                            // File(root, "/a/b.txt") still resolves beneath root, because the
                            // child string is appended to the parent path.
                            val file = File(root, newPath)
                            val moved = em.moveFileTo(file, newPath)
                            if (moved) {
                                if (em.renameFile(
                                        newPath,
                                        map[newPath] ?: ""
                                    ) && em.copyFileTo(file, map[newPath] ?: "")
                                ) {
                                    list.add(newPath)
                                } else {
                                    em.writeFile(newPath, file)
                                    map[newPath] = file.getFileMd5()
                                }
                            }
                            handler.post(Runnable {
                                lastItem++
                                onProgress(lastItem)
                            })
                        }
                    }
                    // Posted once per directory whose listing completes. It is not posted when
                    // that directory throws.
                    handler.post(Runnable { onPartialProgress() })
                } catch (e: Exception) {
                    LogUtils.logError(e)
                }
            }
            em.saveMap(map)
        } catch (e: Exception) {
            // Unlike export, an import failure is only logged.
            LogUtils.logError(e)
        }
    }

    /**
     * Returns at once and does nothing if a walk is already running. Otherwise the list is filled
     * on the IO thread and passed to finished on the main thread.
     */
    fun export(onProgress: (Int) -> Unit, finished: (List<String>) -> Unit) {
        if (running) return
        // running is set before the launch, so a second call made before the coroutine starts
        // returns too; it stays true until finished has returned on the main thread.
        running = true
        GlobalScope.launch(Dispatchers.Main) {
            // Written only inside withContext and read only after it returns, so finished sees the
            // complete list.
            val conflicts = arrayListOf<String>()
            withContext(Dispatchers.IO) {
                exportFiles(onProgress, conflicts)
            }
            finished(conflicts)
            running = false
        }
    }

    /**
     * Same flow as export: the running flag guards entry, importFiles runs on IO, and finished
     * runs on the main thread with the added paths.
     */
    fun importData(
        onProgress: (Int) -> Unit,
        onPartialProgress: () -> Unit,
        finished: (List<String>) -> Unit
    ) {
        if (running) return
        running = true
        GlobalScope.launch(Dispatchers.Main) {
            val conflicts = arrayListOf<String>()
            withContext(Dispatchers.IO) {
                importFiles(onProgress, onPartialProgress, conflicts)
            }
            finished(conflicts)
            // Cleared only after finished returns, so a new walk started from inside finished is
            // refused.
            running = false
        }
    }
}
