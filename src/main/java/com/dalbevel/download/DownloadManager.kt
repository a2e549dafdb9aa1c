/*
 * Keeps one process-wide queue of unfinished downloads. The in-memory items list is the working
 * copy, and each state change is also written to the repository. Public calls change item states
 * and then call tryStartNext, which fills up to two DownloadTask slots from waiting items in list
 * order and pushes the whole list to registered listeners. Tasks report back through onProgress,
 * onComplete and onError, where an error can pause everything, switch storage and requeue the
 * item, or fail everything. A network callback pauses items with reason 2 and requeues them when
 * Wi-Fi or permitted mobile data returns.
 */
package com.dalbevel.download

import app.download.aidl.DownloadItemListener
import android.content.Context
import android.os.RemoteException
import android.os.SystemClock
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadItem
import app.download.dao.DownloadItemDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.storage.ExternalStorageHelper
import storage.StorageInfo
import com.dalbevel.download.task.DownloadTask
import app.util2.ToastUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils
import java.io.File

// 下载状态：1 等待，2 下载中，3 暂停，5 失败；暂停原因：0 无，2 网络原因
class DownloadManager private constructor(private val context: Context) :
    DownloadTask.DownloadTaskListener {

    companion object {
        /**
         * Volatile so the unsynchronized first check in getOrCreate sees an instance fully built
         * by another thread.
         */
        @Volatile
        private var instance: DownloadManager? = null

        /**
         * Only the first call's context is kept; later calls return the existing manager whatever
         * context they pass.
         */
        fun getOrCreate(context: Context): DownloadManager {
            if (instance == null) {
                synchronized(DownloadManager::class.java) {
                    if (instance == null) {
                        instance = DownloadManager(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Stops running tasks without changing item states or database rows, unregisters the
         * network callback and clears the singleton, so the next getOrCreate builds a new manager
         * that reloads unfinished items from the repository.
         */
        fun release() {
            synchronized(DownloadManager::class.java) {
                instance?.stopAllTasks()
                instance?.unregisterNetworkCallback()
                instance = null
            }
        }
    }

    private val repository = DownloadItemDao.getInstance(context)  // 数据库操作接口
    /**
     * Loaded once at construction and then changed only in memory: add on start, remove on
     * completion or delete. Items are matched by url through findItemByUrl.
     */
    private val items = repository.getUnfinishedItems()    // 内存中的下载任务列表（唯一数据源）
    /**
     * Filled only through startTask, whose two callers both check the two-task limit; tasks leave
     * on stop, completion or error.
     */
    private val runningTasks = mutableListOf<DownloadTask>()   // 正在执行的下载任务
    /**
     * Keyed by registerKey, so registering again with the same key replaces the earlier listener.
     */
    private val listeners = mutableMapOf<String, DownloadItemListener>()  // 监听器映射

    private var networkCallback: NetworkUtils.NetworkCallback? = null  // 网络回调引用（用于注销）

    /**
     * Must stay below repository, items, runningTasks and listeners, because Kotlin runs
     * initializers in declaration order and restoreDownloads uses all of them.
     */
    init {
        // 初始化时自动恢复下载
        restoreDownloads()
        // 监听网络变化
        registerNetworkCallback()
    }

    /**
     * Timestamps in elapsedRealtime milliseconds for the one-second throttles in notifyListeners
     * and logProgress.
     */
    private var lastNotifyTime = 0L
    private var lastLogTime = 0L

    /**
     * Code and time of the last report, which reportFailure uses to drop repeats.
     */
    private var lastFailCode: Int? = null
    private var lastFailTime = 0L


    /**
     * Callers check the two-task limit before calling this.
     */
    @Synchronized
    private fun startTask(item: DownloadItem) {
        // Only an item with nothing downloaded is moved back to the default directory, because a
        // partial file must stay where its bytes already are.
        if (item.downloadedLength == 0) {
            val defaultPath = ExternalStorageHelper.getFileDownloadDir()
            if (!item.filePath.startsWith(defaultPath)) {
                //未开始下载时切换回默认下载存储
                Logger.e("VideoDownload", "切换到 默认存储 去下载")
                val newFilePath = item.toLocalPath(defaultPath)
                item.filePath = newFilePath
            }
        }
        // Items restored in state 2 already hold that state, so the database write is skipped for
        // them.
        if (item.downloadState != 2) {
            item.downloadState = 2
            repository.updateItem(item)
        }
        // The manager passes itself as the listener, so the task's results come back through
        // onProgress, onComplete and onError.
        val task = DownloadTask(context, item, this)

        runningTasks.add(task)
        Logger.e(
            "VideoDownload",
            "开始下载 item：" + item.url + " 当前下载个数:" + runningTasks.size
        )
        task.start()
    }

    /**
     * Leaves item states untouched; pauseAll and failAll set the states after calling it.
     */
    private fun stopAllTasks() {
        val iterator = runningTasks.iterator()
        while (iterator.hasNext()) {
            iterator.next().stop()   // 停止下载流
            iterator.remove()
        }
    }

    /**
     * Only items in state 2 can have a task, so other states skip the search.
     */
    private fun stopTaskIfRunning(item: DownloadItem) {
        if (item.downloadState == 2) {
            cancelTask(item)
        }
    }

    private fun cancelTask(item: DownloadItem) {
        val task = runningTasks.find { item == it.item }
        task?.let {
            it.stop()
            runningTasks.remove(task)
        }

    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            NetworkUtils.unregisterNetworkCallback(context, it)
        }
    }


    /**
     * Each pass takes the first waiting item in list order, and startTask sets it to 2 so the next
     * find moves on. Example: one running task and three waiting items start only the first
     * waiting one. Listeners are notified once, after the loop, if anything started.
     */
    @Synchronized
    private fun startPendingTasks(): Boolean {
        var hasNewTask = false
        // 最多同时下载 2 个任务
        while (runningTasks.size < 2) {
            // 从内存中查找下一个等待任务（状态=1）
            val nextItem = items.find { it.downloadState == 1 }
            if (nextItem == null) {
                Logger.e("VideoDownload", "全部 item 下载完成，无可下载")
                break
            }
            startTask(nextItem)
            hasNewTask = true
        }
        if (hasNewTask) {
            notifyListeners(true)
        }
        return hasNewTask
    }

    /**
     * Listeners are notified once in either case: by startPendingTasks if a task started,
     * otherwise here when the caller changed a state.
     */
    @Synchronized
    private fun tryStartNext(isStateChange: Boolean) {
        if (!startPendingTasks()) {  //没有新的开始下载
            if (isStateChange) {   //状态变化才通知
                notifyListeners(true)
            }
        }
    }

    /**
     * Progress is reset because the file moves to a new root. The item is set waiting so
     * tryStartNext picks it up again, and the caller has already removed its task from
     * runningTasks.
     */
    private fun switchStoragePath(currentItem: DownloadItem, storagePath: String) {
        currentItem.downloadedLength = 0
        currentItem.downloadState = 1
        currentItem.filePath = currentItem.toLocalPath(storagePath)
        repository.updateItem(currentItem)
    }


    private fun findItemByUrl(url: String): DownloadItem? {
        return items.find { it.url == url }
    }

    /**
     * Unforced calls, which come from progress, are throttled to one push per second, while forced
     * calls always push and restart the window. Each listener gets the whole items list. A
     * RemoteException from one listener is printed, the loop goes on, and that listener stays
     * registered.
     */
    private fun notifyListeners(force: Boolean) {
        val nowTime = SystemClock.elapsedRealtime()
        if (force || nowTime - lastNotifyTime > 1000) {
            lastNotifyTime = nowTime
            for (listener in listeners.values) {
                try {
                    listener.onDownloadItems(items) // 全量推送
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Logs a fraction between 0 and 1, such as 0.25 for 512 of 2048 bytes. A totalLength of 0
     * gives NaN or Infinity from the float division rather than throwing.
     */
    private fun logProgress(downloadItem: DownloadItem) {
        if (Logger.isDebug()) {
            val nowTime = SystemClock.elapsedRealtime()
            if (nowTime - lastLogTime > 1000) {
                lastLogTime = nowTime
                val progress = String.format(
                    "%.2f",
                    downloadItem.downloadedLength / downloadItem.totalLength.toFloat()
                )
                Logger.e("VideoDownload", "${downloadItem.url} 下载进度 $progress")
            }
        }
        // Runs on every progress event, but notifyListeners throttles the push.
        notifyListeners(false)
    }

    /**
     * Mobile data without permission shows a toast only if a task was running, then pauses
     * everything with reason 2, which resumeNetworkPaused later undoes.
     */
    private fun registerNetworkCallback() {
        // 初始化网络回调
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnected() {
                super.onMobileConnected()
                if (DataStoreProperty.isAllowedMobileTrafficDownload) {
                    Logger.e("VideoDownload", "移动网络已连接 允许流量下载")
                    resumeNetworkPaused()
                } else {
                    Logger.e("VideoDownload", "移动网络已连接 不允许流量下载")
                    if (runningTasks.isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            ToastUtils.show("WiFi不可用，为保护流量已暂停下载")
                        }
                    }
                    pauseAll(2)
                }
            }

            override fun onWifiConnected() {
                super.onWifiConnected()
                Logger.e("VideoDownload", "wifi网络已连接")
                resumeNetworkPaused()
            }
        }
        // The stored reference is what unregisterNetworkCallback needs during release.
        NetworkUtils.registerNetworkCallback(context, networkCallback!!)
    }

    /**
     * Reports when the code differs from the last reported one or when 60 seconds have passed.
     * Example: a code reported at 0 s is dropped at 30 s, a different code at 31 s is reported,
     * and the first code at 32 s is reported again because the last code has changed.
     */
    private fun reportFailure(item: DownloadItem, code: Int, message: String) {
        val now = SystemClock.elapsedRealtime()

        // 60 秒内，同一 code 不重复上报
        if (lastFailCode == null ||
            lastFailCode != code ||
            now - lastFailTime >= 60 * 1000L
        ) {
            lastFailCode = code
            lastFailTime = now

            CrashReportCenter.reportEventWithExtras(
                "download item fail",
                "讲义下载失败",
                mapOf(
                    "code" to code,
                    "errorMsg" to message,
                    "url" to item.url,
                    "filePath" to item.filePath,
                    "groupId" to item.groupId,
                    "type" to item.type,
                    "totalLength" to item.totalLength,
                    "downloadedLength" to item.downloadedLength
                )
            )
        }
    }


    /**
     * Items left in state 2 by an earlier run restart directly, at most two of them, and
     * tryStartNext then fills free slots from waiting items. Without a usable network those items
     * become network-paused in memory only; no repository write happens here.
     */
    private fun restoreDownloads() {
        val autoDownload = NetworkUtils.isWifiConnected(context) ||
                (NetworkUtils.isMobileConnected(context) && DataStoreProperty.isAllowedMobileTrafficDownload)
        Logger.e("VideoDownload", "自动恢复全部下载中的item 能否下载 $autoDownload")
        if (autoDownload) {
            // 启动下载中的任务
            items.forEach { item ->
                if (item.downloadState == 2) {  //启动下载中状态的任务
                    if (runningTasks.size < 2) {  //下载任务小于最高限制
                        startTask(item)
                    }
                }
            }
            tryStartNext(true)
        } else {
            val unFinishDownloads = items.filter { it.downloadState == 2 }
            unFinishDownloads.forEach {
                it.downloadState = 3
                it.pauseReason = 2
            }
        }
    }

    /**
     * Lifts only pauses with reason 2; pauses for other reasons stay.
     */
    fun resumeNetworkPaused() {
        Logger.e("VideoDownload", "恢复因网络原因导致的暂停下载")
        var isStateChange = false
        items.forEach {
            if (it.downloadState == 3 && it.pauseReason == 2) {
                it.pauseReason = 0
                it.downloadState = 1
                repository.updateItem(it)
                isStateChange = true
            }
        }
        tryStartNext(isStateChange)
    }

    /**
     * Also requeues failed items and clears pause reasons, but leaves errorCode and errorMsg as
     * they were.
     */
    fun resumeAllPaused() {
        var isStateChange = false
        items.forEach {
            if (it.downloadState == 3 || it.downloadState == 5) {
                it.pauseReason = 0
                it.downloadState = 1
                repository.updateItem(it)
                isStateChange = true
            }
        }
        tryStartNext(isStateChange)
    }

    /**
     * A url that is missing from memory but has a repository row is treated as already downloaded
     * and ignored. Items already waiting or running are only logged.
     */
    fun startDownload(downloadItem: DownloadItem) {
        val item = findItemByUrl(downloadItem.url)
        if (item == null) {
            if (repository.getItemByUrl(downloadItem.url) != null) {
                Logger.e("VideoDownload", "item already download can not add : " + downloadItem.url)
            } else {
                downloadItem.downloadState = 1
                repository.insertItem(downloadItem)
                items.add(downloadItem)
                Logger.e("VideoDownload", "add new downloadItem : " + downloadItem.url)
                tryStartNext(true)
            }
        } else {
            if (item.downloadState == 5 || item.downloadState == 3) {
                item.downloadState = 1
                item.pauseReason = 0
                item.errorCode = 0
                item.errorMsg = null
                repository.updateItem(item)
                Logger.e(
                    "VideoDownload",
                    "startDownload success : " + item.url + "-" + item.downloadState
                )
                tryStartNext(true)
            } else {
                Logger.e(
                    "VideoDownload",
                    "startDownload fail : " + item.url + "-" + item.downloadState
                )
            }
        }
    }

    /**
     * New urls are checked against the repository in one query, getCompletedItemsIn, rather than
     * one lookup per item as in startDownload.
     */
    fun startAllDownloads(downloadItems: List<DownloadItem>) {
        var hasStateChange = false
        val newItems = mutableListOf<DownloadItem>()
        downloadItems.forEach { downloadItem ->
            val item = findItemByUrl(downloadItem.url)
            if (item == null) {
                downloadItem.downloadState = 1
                newItems.add(downloadItem)
            } else {
                if (item.downloadState == 5 || item.downloadState == 3) {
                    hasStateChange = true
                    item.downloadState = 1
                    item.pauseReason = 0
                    item.errorCode = 0
                    item.errorMsg = null
                    repository.updateItem(item)
                    Logger.e(
                        "VideoDownload",
                        "startDownload success : " + item.url + "-" + item.downloadState
                    )
                } else {
                    Logger.e(
                        "VideoDownload",
                        "startDownload fail : " + item.url + "-" + item.downloadState
                    )
                }
            }
        }
        if (newItems.isEmpty()) {
            Logger.e("VideoDownload", "no download can add already in downloadIng ")
            tryStartNext(hasStateChange)
            return
        }
        // An entry is dropped only if an element equal to it comes back from the query.
        val downLoadedItems = repository.getCompletedItemsIn(newItems)
        downLoadedItems.forEach {
            Logger.e("VideoDownload", "item already download can not add : " + it.url)
            newItems.remove(it)
        }
        if (newItems.isEmpty()) {
            Logger.e("VideoDownload", "no download can add already in database ")
            tryStartNext(hasStateChange)
            return
        }
        Logger.e("VideoDownload", "add batch download success ")
        repository.insertItems(newItems)
        items.addAll(newItems)
        tryStartNext(true)
    }

    /**
     * The task is removed first, so its slot is free for any tryStartNext in the branches below.
     */
    override fun onError(
        downloadItem: DownloadItem,
        code: Int,
        errorMsg: String,
        task: DownloadTask
    ) {
        runningTasks.remove(task)
        Logger.e("VideoDownload", "下载失败 $code $errorMsg ${downloadItem.url}")
        when (code) {
            // 网络连接断开
            1 -> {
                // Pausing with reason 2 lets a later network callback resume these items through
                // resumeNetworkPaused.
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.show("网络连接断开，下载任务暂停。")
                }
                pauseAll(2)
            }

            // 存储写入异常
            4 -> {
                //当前不在内置存储时切换到内置存储重新下载，否则全部失败
                val storages = ExternalStorageHelper.listStorages(context)
                // The first listed storage is treated as internal. If the failing file lies
                // elsewhere, the default download path is switched and only this item restarts
                // from zero there.
                val internalStorage = storages[0]
                val currentItemFilePath = downloadItem.filePath
                if (!currentItemFilePath.startsWith(internalStorage.path)) {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("外置存储卡被移除或者损坏，自动切换到内置存储下载")
                    }
                    Logger.e("VideoDownload", "外置下载失败自动 切换切换到内置存储")
                    DataStoreProperty.videoDownloadPath = internalStorage.path
                    switchStoragePath(downloadItem, internalStorage.path)
                    tryStartNext(true)
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("存储写入异常,下载失败")
                    }
                    // Already on internal storage, so every waiting and running item fails with
                    // code 4.
                    failAll(4, "存储写入异常")
                }
            }

            // 存储空间不足
            3 -> {
                //空间不足 先是内置 不足 切换外置 不足 提示存储空间不足
                val storages = ExternalStorageHelper.listStorages(context)
                // Holds the first storage whose path the current file does not start with, which
                // may be internal or external.
                val internalStorage: StorageInfo?
                if (storages.size > 1) {
                    //外置存在
                    internalStorage =
                        storages.find { !downloadItem.filePath.startsWith(it.path) }
                } else {
                    //无外置
                    internalStorage = null
                }
                // Requires 50 MiB of headroom plus the full file size. Example: a 200 MiB file
                // needs more than 250 MiB available on the other storage.
                val freeSize = 50 * 1024 * 1024L + downloadItem.totalLength
                val validStorage =
                    if (internalStorage == null) null else internalStorage.takeIf { it.availableSize > freeSize }
                if (validStorage != null) {
                    Logger.e("VideoDownload", "存储满了  切换切换到内置存储 ${internalStorage!!.path}")
                    DataStoreProperty.videoDownloadPath = internalStorage.path
                    switchStoragePath(downloadItem, internalStorage.path)
                    tryStartNext(true)
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("剩余存储空间不足,下载失败")
                    }
                    failAll(3, "存储空间不足")
                }
            }

            else -> {
                // Any other code fails only this item. reportFailure may skip the report, but the
                // failed state is still written.
                reportFailure(downloadItem, code, errorMsg)
                downloadItem.downloadState = 5
                downloadItem.errorCode = code
                downloadItem.errorMsg = errorMsg
                downloadItem.pauseReason = 0
                repository.updateItem(downloadItem)
                tryStartNext(true)
            }
        }
    }

    /**
     * Persists whatever final state the task left on the item. Listeners notified by tryStartNext
     * still get this item, because it leaves the list afterwards, and after that startDownload
     * finds its row in the repository.
     */
    override fun onComplete(downloadItem: DownloadItem, task: DownloadTask) {
        repository.updateItem(downloadItem)
        runningTasks.remove(task)
        tryStartNext(true)

        //移除下载完成
        items.remove(downloadItem)
    }

    override fun onProgress(downloadItem: DownloadItem) {
        logProgress(downloadItem)
    }

    /**
     * The new listener gets the current list at once; if that call throws, the listener stays
     * registered because the map was written first.
     */
    fun addListener(listener: DownloadItemListener, registerKey: String) {
        try {
            listeners[registerKey] = listener
            listener.onDownloadItems(items)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * An item missing from memory is still deleted from the database and disk. needStart is then
     * false, so listeners hear only if a new task starts.
     */
    fun deleteDownload(downloadItem: DownloadItem) {
        val currentItem = findItemByUrl(downloadItem.url)
        val needStart = currentItem != null
        currentItem?.let {
            items.remove(it)
            stopTaskIfRunning(it)
        }

        repository.deleteItem(downloadItem)  // 删除数据库记录

        GlobalScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher after any running task for the item has been stopped.
            FileUtils.delete(File(downloadItem.filePath))
        }
        tryStartNext(needStart)
    }

    /**
     * Database rows are deleted first in one batch; then each item found in memory is removed and
     * its task stopped.
     */
    fun deleteDownloads(downloadItems: List<DownloadItem>) {
        repository.deleteItems(downloadItems)  // 删除数据库记录
        var needStart = false
        downloadItems.forEach { downloadItem ->
            val currentItem = findItemByUrl(downloadItem.url)
            currentItem?.let {
                needStart = true
                items.remove(it)
                stopTaskIfRunning(it)
            }
            GlobalScope.launch(Dispatchers.IO) {
                FileUtils.delete(File(downloadItem.filePath))
            }
        }
        tryStartNext(needStart)
    }


    /**
     * Waiting and running items become paused with the given reason.
     */
    @Synchronized
    fun pauseAll(reason: Int) {
        Logger.e("VideoDownload", "下载任务全部暂停---》$reason")
        stopAllTasks()
        val modifiedItems = mutableListOf<DownloadItem>()
        items.forEach {
            when (it.downloadState) {
                1 -> {
                    it.pauseReason = reason
                    it.downloadState = 3
                    modifiedItems.add(it)
                }

                2 -> {
                    it.pauseReason = reason
                    it.downloadState = 3
                    modifiedItems.add(it)
                }

                3 -> {
                    // This item is already paused for this reason, or a network pause does not
                    // replace another pause reason, so nothing is written.
                    if (it.pauseReason == reason || reason == 2) {
                    } else {
                        it.pauseReason = reason
                        it.downloadState = 3
                        modifiedItems.add(it)
                    }
                }
            }
        }
        // One batch write and a forced push, and only when some item changed.
        if (modifiedItems.isNotEmpty()) {
            repository.updateItemsBatch(modifiedItems)
            notifyListeners(true)
        }
    }

    /**
     * Paused items are left untouched; items that already failed are rewritten only when the code
     * or message differs.
     */
    @Synchronized
    fun failAll(errorCode: Int, errorMsg: String) {
        Logger.e("VideoDownload", "下载任务全部失败-->")
        stopAllTasks()
        val modifiedItems = mutableListOf<DownloadItem>()
        items.forEach {
            when (it.downloadState) {
                1 -> {
                    it.errorCode = errorCode
                    it.errorMsg = errorMsg
                    it.pauseReason = 0
                    it.downloadState = 5
                    modifiedItems.add(it)
                }

                2 -> {
                    it.errorCode = errorCode
                    it.errorMsg = errorMsg
                    it.pauseReason = 0
                    it.downloadState = 5
                    modifiedItems.add(it)
                }

                5 -> {
                    if (it.errorCode == errorCode && it.errorMsg == errorMsg) {
                    } else {
                        it.errorCode = errorCode
                        it.errorMsg = errorMsg
                        it.pauseReason = 0
                        it.downloadState = 5
                        modifiedItems.add(it)
                    }
                }
            }
        }
        if (modifiedItems.isNotEmpty()) {
            // runningTaskCount comes after stopAllTasks has emptied the list, and startTask shares
            // this lock, so it reads 0.
            CrashReportCenter.reportEventWithExtras(
                "download item all fail",
                "讲义下载任务全部失败",
                mapOf(
                    "errorCode" to errorCode,
                    "errorMsg" to errorMsg,
                    "failCount" to modifiedItems.size,
                    "runningTaskCount" to runningTasks.size,
                    "firstUrl" to (modifiedItems.firstOrNull()?.url ?: "null"),
                    "firstFilePath" to (modifiedItems.firstOrNull()?.filePath ?: "null")
                )
            )
            repository.updateItemsBatch(modifiedItems)
            notifyListeners(true)
        }
    }

    /**
     * Waiting, running and failed items can be paused, and already paused ones are ignored. A
     * failed item keeps its errorCode. tryStartNext then fills the freed slot.
     */
    fun pauseItem(downloadItem: DownloadItem, reason: Int) {
        val currentItem = findItemByUrl(downloadItem.url)
        if (currentItem != null && (
                    currentItem.downloadState == 2 ||
                            currentItem.downloadState == 1 ||
                            currentItem.downloadState == 5
                    )
        ) {
            stopTaskIfRunning(currentItem)

            currentItem.downloadState = 3
            currentItem.pauseReason = reason
            repository.updateItem(currentItem)
            Logger.e(
                "VideoDownload",
                "暂停下载item：" + currentItem.url + " reason:" + currentItem.pauseReason
            )

            tryStartNext(true)
        }
    }

    /**
     * A key that is not registered is ignored.
     */
    fun removeListener(registerKey: String) {
        listeners.remove(registerKey)
    }
}
