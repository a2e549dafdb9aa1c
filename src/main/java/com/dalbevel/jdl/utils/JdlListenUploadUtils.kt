/*
 * Uploads one listen-time record to the server in a fire-and-forget coroutine and retries failed
 * calls. uploadListenTime starts a GlobalScope job that runs the recursive retry helper. The
 * helper maps each ListenTime field onto the jdlUpdateListen request and returns whether any
 * attempt succeeded.
 */
package com.dalbevel.jdl.utils

import com.zenvaro.http.HttpRequest
import com.dalbevel.model.video.ListenTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.ApiService
import result.RetrofitClient.getApiService

object JdlListenUploadUtils {

    /**
     * 上传听课时长
     */
    fun uploadListenTime(listenTime: ListenTime, force: Boolean): Job {
        return GlobalScope.launch {
            uploadListenTimeRetry(listenTime, force)
        }
    }

    /**
     * 重试上传
     */
    private suspend fun uploadListenTimeRetry(time: ListenTime, force: Boolean = false, count: Int = 3): Boolean {
        val result = HttpRequest.withDataWrapper {
            getApiService(ApiService::class.java).jdlUpdateListen(
                sectionId = time.sectionId, currentTime = time.lessonRand, topicTime = time.topicTime,
                triggerTimeStart = time.triggerTime, totalTime = time.totalTime, listenTime = time.listenTime,
                reviewTime = time.reviewTime
            )
        }
        if (result.isSuccess()) {
            return true
        }
        // With the default count of 3, attempts run at counts 3, 2 and 1. At most three requests
        // are sent, back to back, before false is returned.
        return if (count == 1) {
            false
        } else {
            uploadListenTimeRetry(time, force, count - 1)
        }
    }
}
