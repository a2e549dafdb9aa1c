/*
 * Uploads listening records to the server and keeps failed ones in local storage for a later
 * attempt. Single listen-time and listen-step uploads run as fire-and-forget coroutines, and a
 * failed step is stored through ListenStepManager. uploadAllListenRecord resends stored listen
 * times in a separate coroutine, then drains offline records batch by batch and sends stored steps
 * only if every batch succeeded. It then asks the server which downloaded courses are no longer
 * valid and deletes those downloads. Most failures go to CrashReportCenter, except error codes
 * 1002 and 1003.
 */
package com.dalbevel.ui.play.statistics

import android.os.SystemClock
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.download.DownloadUtils
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.manager.ListenStepManager
import com.dalbevel.manager.ListenTimeManager
import com.dalbevel.manager.ListenTimeOfflineManager
import com.dalbevel.model.CoursePaid
import com.dalbevel.model.video.ListenStep
import com.dalbevel.model.video.ListenTime
import com.dalbevel.model.video.ListenTimeOffline
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.Utils
import app.download.dao.DownloadDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient.getApiService

object ListenUploadUtils {

    /**
     * 同类型异常防刷屏（60s 窗口内仅首条）
     */
    private var lastKey: String? = null
    /**
     * lastTime is updated only when a report is let through, so repeats inside the window do not
     * extend it.
     */
    private var lastTime: Long = 0L

    /**
     * Returns true when this guid and code pair differs from the last one reported or 60 s have
     * passed since then. Example: "a#5" at 0 s is true, at 30 s false, at 70 s true again. A null
     * guid counts as the text "null".
     */
    private fun isNewUpload(guid: String?, code: Int): Boolean {
        val key = (guid ?: "null") + "#" + code
        val now = SystemClock.elapsedRealtime()
        if (key == lastKey && now - lastTime < 60_000L) return false
        lastKey = key
        lastTime = now
        return true
    }

    /**
     * Decides only whether a failure is reported; the retry loops below retry on every failure
     * whatever its code. A missing exception gives code 0, which counts as retryable.
     */
    private fun isRetryableCode(code: Int) = code != 1002 && code != 1003

    /**
     * 上报播放学时
     */
    private fun startUploadAllListenTime() = GlobalScope.launch {
        // Stored listen times are deleted only after their own upload succeeds, so failed ones
        // stay for the next sweep.
        val listenTimeDao = ListenTimeManager.instance
        val listenTimes = listenTimeDao.listAll()
        listenTimes.forEach {
            uploadListenTimeWithRetry(it, true, 3)
        }
    }

    /**
     * Makes up to retryCount attempts and returns whether one succeeded. The local row, keyed by
     * lessonRand, is removed only on success and only when deleteAfterSuccess is set.
     */
    private suspend fun uploadListenTimeWithRetry(
        listenTime: ListenTime,
        deleteAfterSuccess: Boolean = false,
        retryCount: Int = 3
    ): Boolean {
        var count = retryCount
        while (true) {
            val response = HttpRequest.withDataWrapper {
                getApiService(ApiService::class.java)
                    .updateListen(
                        sectionId = listenTime.sectionId,
                        currentTime = listenTime.lessonRand,
                        triggerTimeStart = listenTime.triggerTime,
                        totalTime = listenTime.totalTime,
                        listenTime = listenTime.listenTime,
                        reviewTime = listenTime.reviewTime,
                        topicTime = listenTime.topicTime,
                        microLessonId = listenTime.microLessonId,
                        microLessonSource = listenTime.microLessonSource
                    )
            }

            if (response.isSuccess) {
                if (deleteAfterSuccess) {
                    ListenTimeManager.instance
                        .deleteByLessonRand(listenTime.lessonRand)
                }
                return true
            }

            // With retryCount 3, the count goes 2, 1, 0, so the third failure ends the loop.
            if (--count == 0) {
                val exception = response.errorOrNull()
                val code = exception?.code ?: 0
                if (isRetryableCode(code)) {
                    CrashReportCenter.reportCoded(
                        "uploadListenTime fail",
                        "在线听课时长上报失败",
                        code,
                        exception?.msg ?: "null",
                        exception?.cause,
                        mapOf(
                            "lessonRand" to listenTime.lessonRand,
                            "sectionId" to listenTime.sectionId,
                            "totalTime" to listenTime.totalTime,
                            "listenTime" to listenTime.listenTime,
                        )
                    )
                }
                return false
            }
        }
    }

    /**
     * Sends the whole list as one request under the "items" key and returns whether any of
     * retryCount attempts succeeded.
     */
    private suspend fun uploadOfflineListenTimesWithRetry(
        listenTimes: List<ListenTimeOffline>,
        retryCount: Int
    ): Boolean {
        var count = retryCount
        while (true) {
            val response = HttpRequest.withDataWrapper {
                getApiService(ApiService::class.java)
                    .reportOfflineListenRec(mutableMapOf("items" to listenTimes))
                // The batch is deleted only after reportOfflineListenRec returns inside the wrapper,
                // so a failed request leaves it stored for the next call.
                MainApplication.getDaoSession().listenTimeOfflineDao.deleteInTx(listenTimes)
            }
            if (response.isSuccess) {
                return true
            }
            if (--count == 0) {
                return false
            }
        }
    }

    fun uploadAllListenRecord() = GlobalScope.launch {
        // This launches its own coroutine and is not joined, so stored listen times upload
        // alongside the offline batches below.
        startUploadAllListenTime()

        var success = true
        while (true) {
            val listenTimeOfflines =
                ListenTimeOfflineManager.instance.listForUser(100)
            if (listenTimeOfflines.isEmpty()) {
                break
            } else {
                success = uploadOfflineListenTimesWithRetry(listenTimeOfflines, 3)
                if (!success) {
                    break
                }
            }
        }

        // Stored listen steps are sent only when every offline batch went through; a failed batch
        // leaves them for a later sweep.
        if (!success) {
            Utils.uploadErrorAsync("uploadListen", "批量上报听课记录失败")
        } else {
            val listenSteps = ListenStepManager.instance.loadAll()
            listenSteps.forEach {
                var ok = false
                val response = HttpRequest.withDataWrapper {
                    StUploader.upload(it.toMap())
                    // ok is set only after StUploader.upload returns, and the stored step is
                    // deleted only in that case. Reports here are not limited by isNewUpload.
                    ok = true
                    ListenStepManager.instance.deleteByListenRand(it.listenRand)
                }
                if (!ok) {
                    val ex = response.errorOrNull()
                    val code = ex?.code ?: 0
                    if (isRetryableCode(code)) {
                        CrashReportCenter.reportCoded(
                            "uploadListenStep fail",
                            "上报听课轨迹失败",
                            code,
                            ex?.msg ?: "null",
                            ex?.cause,
                            null,
                        )
                    }
                }
            }
        }

        // 判断已下载课程是否在课程有效期，如果不在则删除下载。
        val application = MainApplication.getInstance()
        // The validity check below runs whether or not the uploads above succeeded.
        val downloadLessons = DownloadDao.getInstance(application).getCompletedLessons()
        if (downloadLessons.isNullOrEmpty()) return@launch

        val coursePaidList = mutableListOf<CoursePaid>()
        for (l in downloadLessons) {
            // Lessons with authType 0 or 7 are never sent for checking.
            if (l.authType != 0 && l.authType != 7) {
                coursePaidList.add(
                    CoursePaid(l.salesCourseGuid, l.authType, l.authCourseId)
                )
            }
        }

        if (coursePaidList.isEmpty()) return@launch

        val set = hashSetOf<String>()
        val distinctList = mutableListOf<CoursePaid>()
        for (c in coursePaidList) {
            // The key joins authType and guid as text, so authType 1 with guid "abc" gives "1abc",
            // and a second lesson of that course is skipped.
            if (set.add(c.authType.toString() + c.salesCourseGuid)) {
                distinctList.add(c)
            }
        }

        val map = mutableMapOf<String, List<CoursePaid>>("data" to distinctList)
        HttpRequest.withDataWrapper {
            val invalidSales = getApiService(ApiService::class.java)
                .getInvalidSales(map)
            // A failed or empty answer leaves all downloads in place; the wrapper's result is not
            // checked.
            if (invalidSales.isNullOrEmpty()) return@withDataWrapper
            // Each invalid sales guid is turned into every downloaded lesson with that guid, and
            // the lists are then flattened into one list for deletion.
            val mapNotNull = invalidSales.mapNotNull { s ->
                downloadLessons.filter { it.salesCourseGuid == s }
            }
            val noValidLessons = mutableListOf<DownloadLesson>()
            for (i in mapNotNull) {
                noValidLessons.addAll(i)
            }
            if (noValidLessons.isEmpty()) return@withDataWrapper
            DownloadUtils.deleteDownloadList(noValidLessons)
        }
    }

    /**
     * Sends one step at once; on failure the step is stored so the next uploadAllListenRecord
     * sweep resends it.
     */
    fun uploadListenStep(listenStep: ListenStep) = GlobalScope.launch {
        val response = HttpRequest.withDataWrapper {
            StUploader.upload(listenStep.toMap())
        }
        if (!response.isSuccess) {
            // 上传失败，入库，等下次上传
            ListenStepManager.instance.insert(listenStep)
            // 只上报可重试错误码，且同 sType+code 60s 内只报一次
            val ex = response.errorOrNull()
            val code = ex?.code ?: 0
            // The throttle key uses sType, so repeated failures of one step type with the same
            // code are reported once per 60 s.
            if (isRetryableCode(code) && isNewUpload(listenStep.sType, code)) {
                CrashReportCenter.reportCoded(
                    "uploadListenStep single fail",
                    "单条听课轨迹上报失败，已落本地待补传",
                    code,
                    ex?.msg ?: "null",
                    ex?.cause,
                    mapOf(
                        "listenRand" to listenStep.listenRand,
                        "sType" to (listenStep.sType ?: "null"),
                        "cellId" to (listenStep.cellId ?: "null"),
                    )
                )
            }
        }
    }

    /**
     * Returns the launched Job; callers that ignore it get no result and no signal of failure.
     */
    fun uploadListenTime(listenTime: ListenTime, deleteAfterSuccess: Boolean) =
        GlobalScope.launch {
            uploadListenTimeWithRetry(listenTime, deleteAfterSuccess, 3)
        }
}
