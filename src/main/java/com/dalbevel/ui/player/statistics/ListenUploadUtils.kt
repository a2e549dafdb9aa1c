/*
 * Uploads listening statistics and queues them locally when an upload fails. Single events go
 * through uploadListenStep and uploadListenTime, while uploadAllListenRecord drains everything
 * stored locally: listen times, offline listen times in batches, then saved steps. After draining,
 * it asks the server about the courses of downloaded lessons with a paid auth type and deletes the
 * matching lessons. Each entry point runs in its own GlobalScope coroutine and returns its Job.
 */
package com.dalbevel.ui.player.statistics

import app.network.ApiService
import com.zenvaro.http.HttpRequest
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
import database.DownloadDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.RetrofitClient as ApiClient

object ListenUploadUtils {
    fun uploadListenStep(listenStep: ListenStep) = GlobalScope.launch {
        val result = HttpRequest.request {
            ApiClient.getApiService(ApiService::class.java).uploadListenEvent(listenStep.toMap())
        }
        if (result.isSuccess()) return@launch
        // A failed step is saved so that uploadAllListenRecord can resend it later.
        ListenStepManager.instance.save(listenStep)
    }

    fun uploadAllListenRecord() = GlobalScope.launch {
        // This launches a separate coroutine that is not joined, so stored listen times upload
        // alongside the offline batches rather than before them.
        uploadAllListenTime()
        var isSucc = true
        while (true) {
            val data = ListenTimeOfflineManager.instance.getListenTimes(100)
            if (data.isEmpty()) break
            // Works in batches of at most 100 records, and each batch gets up to 3 attempts. The
            // loop ends only when the store is empty or a batch fails.
            isSucc = uploadOfflineListenTimeRetry(data, 3)
            if (!isSucc) break
        }
        // Saved steps are sent only if every offline batch succeeded.
        if (isSucc) {
            ListenStepManager.instance.all().forEach {
                HttpRequest.request {
                    ApiClient.getApiService(ApiService::class.java).uploadListenEvent(it.toMap())
                    // Runs after the upload call in the same block, so a step is not removed if
                    // that call throws.
                    ListenStepManager.instance.remove(it.listenRand)
                }
            }
        }
        val downloadLessons = DownloadDatabase.getInstance(MainApplication.getInstance())
            .queryAllLessons()
        if (downloadLessons.isNullOrEmpty()) {
            return@launch
        }
        val paids = ArrayList<CoursePaid>().also { list ->
            downloadLessons.forEach {
                // Lessons with auth type 0 or 7 are not sent for checking.
                if (it.authType != 0 && it.authType != 7) {
                    list.add(
                        CoursePaid(
                            it.salesCourseGuid,
                            it.authType,
                            it.authGuid
                        )
                    )
                }
            }
        }
        if (paids.isEmpty()) {
            return@launch
        }
        val exists = HashSet<String>()
        val filterPaids = ArrayList<CoursePaid>()
        paids.forEach {
            // The key joins the auth type and the course guid, so auth type 3 with guid "abc"
            // gives "3abc". Only the first lesson per key is sent.
            val key = it.authType.toString() + it.salesCourseGuid
            if (exists.add(key)) {
                filterPaids.add(it)
            }
        }
        HttpRequest.request {
            val validCourseIdList = ApiClient.getApiService(ApiService::class.java)
                .filterValidCourseIds(mutableMapOf("data" to filterPaids))
            if (validCourseIdList.isNullOrEmpty()) {
                return@request
            }
            val invalidLessons = ArrayList<DownloadLesson>()
            // Every downloaded lesson whose salesCourseGuid appears in the returned list is
            // collected for removal.
            validCourseIdList.forEach { courseID ->
                downloadLessons.forEach {
                    if (it.salesCourseGuid == courseID) {
                        invalidLessons.add(it)
                    }
                }
            }
            if (invalidLessons.isNullOrEmpty()) {
                return@request
            }
            DownloadUtils.removeLessons(invalidLessons)
        }

    }

    fun uploadListenTime(listenTime: ListenTime, removeLocalFile: Boolean) =
        GlobalScope.launch {
            uploadListenTimeRetry(listenTime, removeLocalFile)
        }

    private suspend fun uploadListenTimeRetry(
        listenTime: ListenTime,
        removeLocalFile: Boolean = false,
        retry: Int = 3
    ): Boolean {
        // r counts failed attempts. With retry = 3 the request is tried three times, and the
        // method returns false when r reaches 3.
        var r = 0
        while (true) {
            val result = HttpRequest.request {
                ApiClient.getApiService(ApiService::class.java).uploadListenTime(
                    sectionId = listenTime.sectionId,
                    lessonRand = listenTime.lessonRand,
                    topicTime = listenTime.topicTime,
                    triggerTime = listenTime.triggerTime,
                    totalTime = listenTime.totalTime,
                    listenTime = listenTime.listenTime,
                    reviewTime = listenTime.reviewTime
                )
            }
            if (result.isSuccess()) {
                break
            }
            r++
            if (r == retry) {
                return false
            }
        }
        // The local record is removed only after a successful upload, and only when the caller
        // asks for it.
        if (removeLocalFile) {
            ListenTimeManager.instance.remove(listenTime.lessonRand)
        }
        return true
    }

    private fun uploadAllListenTime() = GlobalScope.launch {
        ListenTimeManager.instance.all().forEach {
            // Passes true, so each stored listen time is deleted once it uploads.
            uploadListenTimeRetry(it, true)
        }
    }

    private suspend fun uploadOfflineListenTimeRetry(
        listenTimes: List<ListenTimeOffline>,
        retry: Int
    ): Boolean {
        var r = 0
        while (true) {
            val result = HttpRequest.request {
                ApiClient.getApiService(ApiService::class.java).uploadOfflineListenTime(
                    mutableMapOf("items" to listenTimes)
                )
                // The batch is removed inside the request block, right after its upload call. That
                // is what lets the caller's loop fetch the next batch.
                ListenTimeOfflineManager.instance.remove(listenTimes)
            }
            if (result.isSuccess()) {
                return true
            }
            r++
            if (r == retry) {
                return false
            }
        }
    }

}
