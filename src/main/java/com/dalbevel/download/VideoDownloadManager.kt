/*
 * Runs a queue of video lesson downloads with at most two LessonDownloadTask instances running at
 * once, and writes each lesson state change to DownloadDao. Construction loads unfinished lessons
 * from the DAO, resumes those that were downloading if the network allows it, and registers a
 * network callback that pauses or resumes work when Wi-Fi or mobile data connects. Public start,
 * pause and delete calls change downloadState in the in-memory list and then call scheduleNext,
 * which fills free slots with waiting lessons in list order and notifies listeners. Task callbacks
 * free slots, move a lesson to the other storage volume, pause everything on network loss, or mark
 * the lesson failed. Before each listener's onFinished is called, the lesson list is saved to
 * DownloadMMKV.
 */
package com.dalbevel.download

import app.download.aidl.DownloadListener
import android.content.Context
import android.os.RemoteException
import android.os.SystemClock
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.DownloadSection
import com.dalbevel.download.model.SampleLesson
import com.dalbevel.download.task.LessonDownloadTask
import app.util2.FileUtils
import app.util.Logger
import app.util2.NetworkUtils
import app.download.dao.DownloadDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.storage.ExternalStorageHelper
import app.util2.ToastUtils

// downloadState: 1 等待, 2 下载中, 3 暂停, 5 失败
// pauseReason: 0 无, 2 网络原因
// errorCode: 0 无, 1 网络断开, 3 存储空间不足, 4 存储写入失败
class VideoDownloadManager private constructor(private val context: Context) : LessonDownloadTask.OnLessonDownloadListener {

    /**
     * Each lesson read, update, insert and delete goes through this DAO, so a state change
     * survives a restart only after it is written here.
     */
    private val downloadRepository: DownloadDao = DownloadDao.getInstance(context)
    private val downloadMMKV: DownloadMMKV = DownloadMMKV()
    /**
     * Holds the working set of unfinished lessons. Its order decides which waiting lesson starts
     * next, and finished or deleted lessons are removed from it.
     */
    private val lessons: MutableList<DownloadLesson> = downloadRepository.getUnfinishedLessons()
    /**
     * Holds the tasks that are downloading now. Its size is kept at or below
     * maxParallelLessonDownloads.
     */
    private val runningTasks = ArrayList<LessonDownloadTask>()
    private val maxParallelLessonDownloads = 2
    /**
     * Keyed by registerKey, so registering the same key again replaces the earlier listener.
     * Iteration follows insertion order.
     */
    private val listeners = LinkedHashMap<String, DownloadListener>()
    /**
     * Marks when listeners were last notified, and is used to throttle unforced notifications to
     * one per second.
     */
    private var lastRefreshTime = 0L
    private var lastProgressLogTime = 0L
    private var networkCallback: NetworkUtils.NetworkCallback? = null
    /**
     * Together with lastErrorTime, this lets reportDownloadFail skip repeated reports of the same
     * code.
     */
    private var lastErrorCode: Int? = null
    private var lastErrorTime = 0L
    private val errorReportInterval = 60_000L

    /**
     * Reports a single-lesson failure unless the same code was already reported within the last 60
     * s. For example, code 2 at t=0 is reported, code 2 at t=30 s is skipped, code 6 at t=31 s is
     * reported because the code changed, and code 6 at t=95 s is reported again because 64 s have
     * passed.
     */
    private fun reportDownloadFail(
        lesson: DownloadLesson,
        section: DownloadSection?,
        code: Int,
        errorMsg: String
    ) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the 60 s
        // window.
        val now = SystemClock.elapsedRealtime()
        val shouldReport =
            lastErrorCode == null || lastErrorCode != code || now - lastErrorTime >= errorReportInterval
        if (!shouldReport) {
            return
        }
        lastErrorCode = code
        lastErrorTime = now

        CrashReportCenter.reportEventWithExtras(
            "video download item fail",
            "视频下载失败",
            mapOf(
                "code" to code,
                "errorMsg" to errorMsg,
                "combineLessonId" to lesson.combineLessonId,
                "sectionId" to (section?.sectionId ?: "null"),
                "url" to (section?.url ?: "null"),
                "downloadState" to 5
            )
        )
    }


    /**
     * Runs after the field initializers, so lessons is already loaded from the DAO when autoResume
     * reads it.
     */
    init {
        autoResume()
        registerNetworkCallback()

    }

    /**
     * Downloads resume when Wi-Fi is connected, or when mobile data is connected and mobile
     * downloads are allowed. Otherwise every lesson left in state 2 becomes paused for a network
     * reason (3 with reason 2), so a later network callback can resume it. That change is made in
     * memory only.
     */
    private fun autoResume() {
        val resume =
            NetworkUtils.isWifiConnected(context) || (NetworkUtils.isMobileConnected(context) && DataStoreProperty.isAllowedMobileTrafficDownload)
        Logger.info(TAG, "自动恢复全部下载中的lesson 能否下载 $resume")
        if (resume) {
            for (lesson in lessons) {
                // The slot check caps restarts. With three lessons in state 2, the first two get
                // tasks and the third keeps its state with no task.
                if (lesson.downloadState == 2 && runningTasks.size < maxParallelLessonDownloads) {
                    startLessonTask(lesson)
                }
            }
            // Fills any remaining slots with waiting lessons and forces a listener refresh.
            scheduleNext(true)
        } else {
            for (lesson in lessons) {
                if (lesson.downloadState == 2) {
                    lesson.downloadState = 3
                    lesson.pauseReason = 2
                }
            }
        }
    }

    /**
     * 开始下载课程
     */
    @Synchronized
    private fun startLessonTask(lesson: DownloadLesson): Boolean {
        var checkStorage = false
        if (lesson.downloadedLength == 0) {
            val defaultDownloadDir = ExternalStorageHelper.getVideoDownloadDir()
            val finalSavePath = defaultDownloadDir + File.separator + lesson.combineLessonId
            if (finalSavePath != lesson.fileDir) {
                lesson.fileDir = finalSavePath
                checkStorage = true
            }
        }

        val task = LessonDownloadTask(context, lesson, this@VideoDownloadManager, downloadRepository)
        if (checkStorage) {
            Logger.info(TAG, "切换到 默认存储 去下载")
            // Only a changed directory is pushed into the task.
            task.assignSavePaths(lesson.fileDir)
        }
        // Passing checkExternal=true lets the lesson stay on its current volume when that volume
        // has room. A failure here is recorded as code 3, meaning no space.
        if (!checkStorageSpace(task, true, false, "存储空间不足，无法下载")) {
            return false
        }

        // If the lesson was already in state 2, as during auto-resume, the database write is
        // skipped. If checkStorageSpace switched the volume, it reset the lesson to 1, so this
        // line sets it back to 2.
        if (lesson.downloadState != 2) {
            lesson.downloadState = 2
            downloadRepository.updateLesson(lesson)
        }
        runningTasks.add(task)
        Logger.info(TAG, "开始下载 lesson：${lesson.lessonName} 当前下载个数:${runningTasks.size}")
        task.start()
        return true

    }


    /**
     * Removing through the iterator lets the list shrink while it is traversed, and each task is
     * cancelled before it leaves the list.
     */
    private fun stopAllTasks() {
        val iterator = runningTasks.iterator()
        while (iterator.hasNext()) {
            iterator.next().cancel()
            iterator.remove()
        }
    }


    /**
     * Only a lesson in state 2 has a task, so a task is looked up only for that state.
     */
    private fun stopTaskIfDownloading(lesson: DownloadLesson) {
        if (lesson.downloadState == 2) {
            stopTask(lesson)
        }
    }


    /**
     * The task is matched with ==, that is with DownloadLesson equality. It is removed after the
     * loop ends, not during iteration.
     */
    private fun stopTask(lesson: DownloadLesson) {
        var taskToStop: LessonDownloadTask? = null
        val iterator = runningTasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (lesson == task.lesson) {
                taskToStop = task
                break
            }
        }
        if (taskToStop != null) {
            taskToStop.cancel()
            runningTasks.remove(taskToStop)
        }
    }

    private fun unregisterNetworkCallback() {
        networkCallback?.let {
            NetworkUtils.unregisterNetworkCallback(context, it)
        }
    }


    /**
     * Keeps starting the first waiting lesson while a slot is free. A started lesson moves to
     * state 2, so the next pass picks a different one. For example, with no tasks running and
     * lessons A, B and C all waiting, A and B start and C waits. The loop stops when
     * startLessonTask returns false, because the storage check has then already called failAll.
     */
    @Synchronized
    private fun startNextLesson(): Boolean {
        var changed = false
        while (runningTasks.size < maxParallelLessonDownloads) {
            val nextLesson = lessons.firstOrNull { it.downloadState == 1 }
            if (nextLesson != null) {
                val ret = startLessonTask(nextLesson)
                changed = true
                if (!ret) {
                    break
                }
            } else {
                Logger.info(TAG, "全部 lesson 下载完成，无可下载")
                break
            }
        }

        // Returns true whenever a start was attempted, even a failed one, so scheduleNext does not
        // notify a second time.
        if (changed) {
            notifyListeners(true)
        }
        return changed
    }

    /**
     * Notifies exactly once. If startNextLesson attempted a start, it already notified. Otherwise
     * the caller's changed flag decides whether to notify.
     */
    @Synchronized
    private fun scheduleNext(changed: Boolean) {
        if (!startNextLesson() && changed) {
            notifyListeners(true)
        }
    }


    /**
     * Progress is reset to zero because the partial data stays on the old volume. The lesson goes
     * back to waiting, state 1, so scheduleNext or startLessonTask will run it again at the new
     * path.
     */
    private fun switchStorage(lesson: DownloadLesson, newSavePath: String, task: LessonDownloadTask) {
        val finalSavePath = newSavePath + File.separator + lesson.combineLessonId
        lesson.downloadedLength = 0
        lesson.downloadState = 1
        lesson.fileDir = finalSavePath
        downloadRepository.updateLesson(lesson)
        task.assignSavePaths(finalSavePath)
    }

    /**
     * Returns true if the lesson can continue on its current volume or after switching to the
     * other one. Otherwise it shows a toast, calls failAll and returns false. Space needed is this
     * lesson's totalLength plus the downloadedLength of every other lesson. For example, 500 MiB
     * plus 200 MiB plus 300 MiB gives 1000 MiB, and internal storage with 2048 MiB free leaves
     * 1048 MiB, which is above the 1 GiB floor.
     */
    private fun checkStorageSpace(
        task: LessonDownloadTask,
        checkExternal: Boolean,
        keepCompleted: Boolean,
        logMessage: String
    ): Boolean {
        val storageList = ExternalStorageHelper.listStorages(context)
        // Index 0 is treated as internal storage and index 1, when present, as external storage.
        val internal = storageList[0]
        val minimumRemainStorage = 1024L * 1024 * 1024
        val lesson = task.lesson
        val lessonLength = lesson.totalLength
        val totalNeedLength = lessons.filter { it.combineLessonId != lesson.combineLessonId }.fold(lessonLength) { acc, item ->
            acc + item.downloadedLength
        }
        // The current volume is chosen by matching the prefix of the lesson's directory.
        if (lesson.fileDir.startsWith(internal.path)) {
            // 本来就是 内置存储 下载
            if (checkExternal && internal.availableSize - totalNeedLength > minimumRemainStorage) {
                // 想去检查有没有外置存储 并且 内部存储充足
                return true
            }
            // With checkExternal false, as in the failure callbacks, the stay-on-internal check is
            // skipped and the code goes straight to finding an alternative.
            if (storageList.size == 1) {
                // 只有一个内置存储
                Logger.info(TAG, "内部存储下载失败 没有外置存储无法下载")
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.show(logMessage)
                }
                // When keepCompleted is set the error code is 4, meaning a write failure.
                // Otherwise it is 3, meaning no space.
                failAll(if (keepCompleted) 4 else 3)
                return false
            } else {
                // 外置是可用的 查看外置空间有无可用 空闲大于 100m 则切换到外置SD卡下载 否则任务失败
                val external = storageList[1]
                val writeFail = keepCompleted
                // External storage only needs to keep 100 MiB free after the download, while
                // internal storage must keep 1 GiB.
                return if (external.availableSize - totalNeedLength > 100L * 1024 * 1024) {
                    Logger.info(TAG, "内部存储下载失败，自动切换到SD卡下载")
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show(if (writeFail) "内部存储写入失败，自动切换到SD卡下载" else "内部存储空间不足，自动切换到SD卡下载")
                    }
                    // Saves the external volume as the preferred download path for later lessons.
                    DataStoreProperty.videoDownloadPath = external.path
                    switchStorage(lesson, external.path, task)
                    true
                } else {
                    Logger.info(TAG, "内置存储下载失败 外置存储也不足无法下载")
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show(if (writeFail) "存储写入失败，无法下载" else "存储空间不足，无法下载")
                    }
                    failAll(if (writeFail) 4 else 3)
                    false
                }
            }
        } else {
            // 原来是在 外置存储 下载

            if (storageList.size == 1) {
                // 只有一个内置存储
                if (internal.availableSize - totalNeedLength > minimumRemainStorage) {
                    // The lesson's directory is on a volume that is no longer listed, so the
                    // download moves to internal storage if it has room.
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("SD卡被移除或者损坏，自动切换到内置存储下载")
                    }
                    DataStoreProperty.videoDownloadPath = internal.path
                    switchStorage(lesson, internal.path, task)
                    return true
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show("SD卡被移除或者损坏，下载失败")
                    }
                    // This path always records code 3, whatever keepCompleted is.
                    failAll(3)
                    return false
                }
            } else {
                val external = storageList[1]
                // A failure callback passes checkExternal=false, so a space or write error on the
                // SD card moves the lesson to internal storage even if external space looks
                // sufficient.
                if (checkExternal && external.availableSize - totalNeedLength > 100L * 1024 * 1024) {
                    // 想去检查有没有外置存储 并且 外置存储充足
                    return true
                }

                // 外置存储不可用 查看内置存储可用空间 如果有可用 则 使用内置存储下载 不然任务失败
                if (internal.availableSize - totalNeedLength > minimumRemainStorage) {
                    // Unlike the other switch paths, this one shows no toast.
                    Logger.info(TAG, "外置存储不足 切换到内置存储下载")
                    DataStoreProperty.videoDownloadPath = internal.path
                    switchStorage(lesson, internal.path, task)
                    return true
                } else {
                    Logger.info(TAG, "外置存储不足 内置存储也不足无法下载 ")
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils.show(if (keepCompleted) "存储写入失败，无法下载" else "存储空间不足，无法下载")
                    }
                    failAll(if (keepCompleted) 4 else 3)
                    return false
                }
            }
        }
    }


    /**
     * Linear scan that returns the first lesson with this id, or null.
     */
    private fun findLesson(combineLessonId: String): DownloadLesson? {
        return lessons.find { it.combineLessonId == combineLessonId }
    }

    /**
     * Unforced calls are throttled by a strict 1000 ms gap: a call at 1000 ms refreshes, one at
     * 1500 ms is skipped, and one at 2100 ms refreshes. Each refresh saves the list first, and a
     * RemoteException from one listener is caught, so the remaining listeners are still called.
     */
    private fun notifyListeners(force: Boolean) {
        val currentTime = SystemClock.elapsedRealtime()
        if (force || currentTime - lastRefreshTime > 1000) {
            lastRefreshTime = currentTime
            downloadMMKV.saveLessons(lessons)
            for ((_, value) in listeners) {
                try {
                    value.onFinished()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The progress log is written only in debug builds and at most once per second. Listener
     * notification is throttled separately.
     */
    private fun onProgress(lesson: DownloadLesson) {
        if (Logger.isDebug()) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastProgressLogTime > 1000) {
                lastProgressLogTime = now
                // This is float division, so a zero totalLength gives NaN or Infinity in the log
                // text instead of an exception.
                Logger.info(TAG, lesson.lessonName + " 下载进度 " + String.format("%.2f", lesson.downloadedLength.toFloat() / lesson.totalLength))
            }
        }
        notifyListeners(false)
    }

    /**
     * On mobile data, downloads resume only if mobile downloads are allowed. Otherwise every task
     * is paused with reason 2, and the toast is shown only when something was running. Connecting
     * Wi-Fi always resumes lessons paused for network reasons.
     */
    private fun registerNetworkCallback() {
        networkCallback = object : NetworkUtils.NetworkCallback() {
            override fun onMobileConnect() {
                super.onMobileConnect()
                if (DataStoreProperty.isAllowedMobileTrafficDownload) {
                    Logger.info(TAG, "移动网络已连接 允许流量下载")
                    resumePausedByNetwork()
                } else {
                    Logger.info(TAG, "移动网络已连接 不允许流量下载")
                    if (runningTasks.isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            ToastUtils.show("WiFi不可用，为保护流量已暂停下载")
                        }
                    }
                    pauseAll(2)
                }
            }

            override fun onWifiConnect() {
                super.onWifiConnect()
                Logger.info(TAG, "wifi网络已连接")
                resumePausedByNetwork()
            }
        }
        // The callback was assigned just above, so the !! cannot see null.
        NetworkUtils.registerNetworkCallback(context, networkCallback!!)
    }

    fun removeListener(registerKey: String) {
        listeners.remove(registerKey)
    }

    /**
     * Only lessons paused for a network reason (reason 2) go back to waiting. Lessons paused for
     * any other reason stay paused. scheduleNext then starts up to two of them.
     */
    fun resumePausedByNetwork() {
        Logger.info(TAG, "恢复因网络原因导致的暂停下载")
        var changed = false
        for (lesson in lessons) {
            if (lesson.downloadState == 3 && lesson.pauseReason == 2) {
                lesson.pauseReason = 0
                lesson.downloadState = 1
                downloadRepository.updateLesson(lesson)
                changed = true
            }
        }
        scheduleNext(changed)
    }

    /**
     * Lessons that are paused for any reason, or failed, go back to waiting. The database is
     * updated in one call to resetInterruptedLessons instead of one update per lesson.
     */
    fun startAllDownload() {
        Logger.debug("startAllDownload")
        var changed = false
        for (lesson in lessons) {
            if (lesson.downloadState == 3 || lesson.downloadState == 5) {
                lesson.pauseReason = 0
                lesson.downloadState = 1
                changed = true
            }
        }
        Logger.debug("startAllDownload execute sql")
        if (changed) {
            downloadRepository.resetInterruptedLessons()
        }
        Logger.debug("startAllDownload-end")
        scheduleNext(changed)
    }

    /**
     * A known lesson is queued again only if it is paused or failed, and its error code is
     * cleared. An unknown lesson that the DAO already holds is refused. Any other lesson is
     * inserted as waiting and appended to the end of the queue.
     */
    fun startDownload(downloadLesson: DownloadLesson) {
        val lesson = findLesson(downloadLesson.combineLessonId)
        if (lesson != null) {
            if (lesson.downloadState == 3 || lesson.downloadState == 5) {
                lesson.downloadState = 1
                lesson.pauseReason = 0
                lesson.errorCode = 0
                downloadRepository.updateLesson(lesson)
                Logger.info(TAG, "startDownload success : ${lesson.lessonName}-${lesson.downloadState}")
                scheduleNext(true)
            } else {
                Logger.info(TAG, "startDownload fail : ${lesson.lessonName}-${lesson.downloadState}")
            }
        } else {
            if (downloadRepository.getLessonById(downloadLesson.combineLessonId) != null) {
                Logger.info("VideoDownload", "lesson already download can not add : " + downloadLesson.lessonName)
            } else {
                downloadLesson.downloadState = 1
                downloadRepository.insertLesson(downloadLesson)
                lessons.add(downloadLesson)
                Logger.info(TAG, "add new downloadLesson : " + downloadLesson.lessonName)
                scheduleNext(true)
            }
        }
    }

    /**
     * Known lessons are handled as in startDownload. New lessons are collected, and any the DAO
     * reports as completed are dropped. For example, with A paused, B new, and C new but already
     * completed, A is queued again, B is inserted and C is skipped. Both early returns still call
     * scheduleNext(changed), so lessons queued again can start.
     */
    fun startDownloadBatch(downloadLessons: List<DownloadLesson>) {
        val needInsertLessons = ArrayList<DownloadLesson>()
        var changed = false
        for (downloadLesson in downloadLessons) {
            val lesson = findLesson(downloadLesson.combineLessonId)
            if (lesson != null) {
                if (lesson.downloadState == 3 || lesson.downloadState == 5) {
                    lesson.downloadState = 1
                    lesson.pauseReason = 0
                    lesson.errorCode = 0
                    downloadRepository.updateLesson(lesson)
                    Logger.info(TAG, "startDownload success : ${lesson.lessonName}-${lesson.downloadState}")
                    changed = true
                } else {
                    Logger.info(TAG, "startDownload fail : ${lesson.lessonName}-${lesson.downloadState}")
                }
            } else {
                downloadLesson.downloadState = 1
                needInsertLessons.add(downloadLesson)
            }
        }
        if (needInsertLessons.isEmpty()) {
            Logger.info("VideoDownload", "no download can add already in downloadIng ")
            scheduleNext(changed)
            return
        }
        val lessonsInDb = downloadRepository.getCompletedLessonsIn(needInsertLessons)
        for (lesson in lessonsInDb) {
            Logger.info("VideoDownload", "lesson already download can not add : " + lesson.lessonName)
            needInsertLessons.remove(lesson)
        }
        if (needInsertLessons.isEmpty()) {
            Logger.info("VideoDownload", "no download can add already in database ")
            scheduleNext(changed)
            return
        }
        Logger.info("VideoDownload", "add batch download success ")
        downloadRepository.insertLessons(needInsertLessons)
        lessons.addAll(needInsertLessons)
        scheduleNext(true)
    }

    /**
     * Freeing the slot before scheduleNext lets the next waiting lesson start right away. The
     * finished lesson leaves the list only after that notification.
     */
    override fun onLessonFinished(downloadLesson: DownloadLesson, task: LessonDownloadTask) {
        runningTasks.remove(task)
        scheduleNext(true)
        this.lessons.remove(downloadLesson)
    }

    /**
     * Every finished section reports progress through the throttled notification.
     */
    override fun onSectionFinished(downloadLesson: DownloadLesson, section: DownloadSection) {
        onProgress(downloadLesson)
    }

    override fun onSectionFailed(
        downloadLesson: DownloadLesson,
        section: DownloadSection?,
        code: Int,
        message: String,
        task: LessonDownloadTask
    ) {
        // The failed task is removed first, so a restart after a volume switch fits under the
        // parallel limit.
        runningTasks.remove(task)
        Logger.info(TAG, "section 下载失败 $code $message ${section?.url}")
        when (code) {
            // Code 4 is a write failure. The lesson moves to the other volume, or every lesson
            // fails with code 4. The task's message is the toast text when only internal storage
            // exists.
            4 -> {
                if (checkStorageSpace(task, false, true, message)) {
                    scheduleNext(true)
                }
            }

            // Code 3 is a lack of space. It is handled like code 4, but a final failure records
            // code 3.
            3 -> {
                if (checkStorageSpace(task, false, false, "存储空间不足，无法下载")) {
                    scheduleNext(true)
                }
            }

            // Code 1 is a network disconnection. Every lesson is paused with reason 2, so a later
            // Wi-Fi or allowed mobile connection resumes them.
            1 -> {
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.show("网络连接断开，下载任务暂停。")
                }
                pauseAll(2)
            }

            else -> {
                // 避免重复上报
                reportDownloadFail(downloadLesson, section, code, message)
                // Any other code fails only this lesson. scheduleNext then lets the other lessons
                // carry on.
                downloadLesson.downloadState = 5
                downloadLesson.errorCode = code
                downloadLesson.pauseReason = 0
                downloadRepository.updateLesson(downloadLesson)
                scheduleNext(true)
            }
        }
    }

    /**
     * The map entry is stored before the remote call, so a listener whose first onFinished throws
     * stays registered. The immediate call gives a new listener the current state without waiting
     * for a change.
     */
    fun addListener(listener: DownloadListener, registerKey: String) {
        try {
            listeners[registerKey] = listener
            downloadMMKV.saveLessons(lessons)
            listener.onFinished()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * The repository row and the files are deleted even when the lesson is not in the working
     * list. The file deletion runs on an IO coroutine that is not awaited. If a running lesson is
     * removed, scheduleNext(true) refills its slot.
     */
    fun deleteDownload(downloadLesson: DownloadLesson) {
        val lesson = findLesson(downloadLesson.combineLessonId)
        val ret = lesson != null
        if (lesson != null) {
            lessons.remove(lesson)
            stopTaskIfDownloading(lesson)
        }
        downloadRepository.deleteLesson(downloadLesson)
        GlobalScope.launch(Dispatchers.IO) {
            FileUtils.deleteFile(File(downloadLesson.fileDir))
        }
        scheduleNext(ret)
    }

    /**
     * The database delete happens first in one call. Each lesson's directory is then deleted in
     * its own IO coroutine.
     */
    fun deleteDownloadList(downloadLessons: List<DownloadLesson>) {
        downloadRepository.deleteLessons(downloadLessons)
        var changed = false
        for (downloadLesson in downloadLessons) {
            val lesson = findLesson(downloadLesson.combineLessonId)
            if (lesson != null) {
                changed = true
                lessons.remove(lesson)
                stopTaskIfDownloading(lesson)
            }
            GlobalScope.launch(Dispatchers.IO) {
                FileUtils.deleteFile(File(downloadLesson.fileDir))
            }
        }
        scheduleNext(changed)
    }

    /**
     * Same flow as deleteDownloadList, but database rows are deleted by id.
     */
    fun deleteSampleLessons(sampleLessons: List<SampleLesson>) {
        val combineLessonIds = sampleLessons.map { it.combineLessonId }
        downloadRepository.deleteLessonsByIds(combineLessonIds)
        var changed = false
        for (sampleLesson in sampleLessons) {
            val lesson = findLesson(sampleLesson.combineLessonId)
            if (lesson != null) {
                changed = true
                lessons.remove(lesson)
                stopTaskIfDownloading(lesson)
            }
            GlobalScope.launch(Dispatchers.IO) {
                FileUtils.deleteFile(File(sampleLesson.fileDir))
            }
        }
        scheduleNext(changed)
    }

    /**
     * Cancels every task, then moves waiting and downloading lessons to paused with the given
     * reason. A lesson that is already paused is rewritten only when reason is 1 and its reason
     * differs. For example, a lesson paused with reason 2 becomes reason 1, and
     * resumePausedByNetwork then leaves it alone. The DAO is updated only if something changed.
     */
    @Synchronized
    fun pauseAll(reason: Int) {
        Logger.info("VideoDownload", "下载任务全部暂停---》$reason")
        stopAllTasks()
        var changed = false
        for (lesson in lessons) {
            when (lesson.downloadState) {
                1, 2 -> {
                    lesson.pauseReason = reason
                    lesson.downloadState = 3
                    changed = true
                }

                3 -> {
                    if (reason == 1 && lesson.pauseReason != reason) {
                        lesson.pauseReason = reason
                        lesson.downloadState = 3
                        changed = true
                    }
                }
            }
        }
        if (changed) {
            notifyListeners(true)
            downloadRepository.pauseLessons(reason)
        }
    }


    /**
     * Cancels every task and marks waiting and downloading lessons as failed with errorCode.
     * Already failed lessons are updated only if their code differs, and paused lessons are left
     * as they are.
     */
    @Synchronized
    fun failAll(errorCode: Int) {
        Logger.info("VideoDownload", "下载任务全部失败-->")
        stopAllTasks()
        var changed = false
        for (lesson in lessons) {
            when (lesson.downloadState) {
                1, 2 -> {
                    lesson.errorCode = errorCode
                    lesson.pauseReason = 0
                    lesson.downloadState = 5
                    changed = true
                }

                5 -> {
                    if (lesson.errorCode != errorCode) {
                        lesson.errorCode = errorCode
                        lesson.pauseReason = 0
                        lesson.downloadState = 5
                        changed = true
                    }
                }
            }
        }
        if (changed) {
            // After the loop no lesson remains in state 1 or 2, so this counts the failed lessons.
            // stopAllTasks has also emptied runningTasks.
            val failCount = lessons.count {
                it.downloadState == 1 ||
                        it.downloadState == 2 ||
                        it.downloadState == 5
            }
            val firstLesson = lessons.firstOrNull()
            CrashReportCenter.reportEventWithExtras(
                "video download all fail",
                "视频下载任务全部失败",
                mapOf(
                    "errorCode" to errorCode,
                    "failCount" to failCount,
                    "runningTaskCount" to runningTasks.size,
                    "firstPlayId" to (firstLesson?.playId ?: "null"),
                    "firstLessonName" to (firstLesson?.lessonName ?: "null"),
                    "firstFileDir" to (firstLesson?.fileDir ?: "null")
                )
            )
            downloadRepository.markLessonsFailed(errorCode)
            notifyListeners(true)
        }
    }

    /**
     * Applies to downloading, waiting or failed lessons. Only a downloading lesson has a task to
     * cancel. scheduleNext then gives the freed slot to the next waiting lesson.
     */
    fun pauseDownload(downloadLesson: DownloadLesson, pauseReason: Int) {
        val lesson = findLesson(downloadLesson.combineLessonId)
        if (lesson != null && (
                    lesson.downloadState == 2
                            || lesson.downloadState == 1
                            || lesson.downloadState == 5
                    )
        ) {
            stopTaskIfDownloading(lesson)
            lesson.downloadState = 3
            lesson.pauseReason = pauseReason
            downloadRepository.updateLesson(lesson)
            Logger.info(TAG, "暂停下载lesson：${lesson.lessonName} reason:${lesson.pauseReason}")
            scheduleNext(true)
        }
    }

    companion object {
        private const val TAG = "VideoDownload"
        @Volatile
        private var instance: VideoDownloadManager? = null
        /**
         * The context is used only by the first call that creates the manager. Later calls ignore
         * their argument.
         */
        fun getInstance(context: Context): VideoDownloadManager {
            if (instance == null) {
                synchronized(VideoDownloadManager::class.java) {
                    if (instance == null) {
                        instance = VideoDownloadManager(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Stops every task and unregisters the network callback before clearing the instance. The
         * next getInstance builds a new manager that reloads unfinished lessons from the DAO.
         */
        fun release() {
            synchronized(VideoDownloadManager::class.java) {
                instance?.stopAllTasks()
                instance?.unregisterNetworkCallback()
                instance = null
            }
        }
    }
}
