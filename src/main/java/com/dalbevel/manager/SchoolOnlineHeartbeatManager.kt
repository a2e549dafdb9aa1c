/*
 * Keeps at most one background coroutine that reports online status for a school every 60 seconds.
 * All shared fields are read and written only under lock. start does nothing while a live loop
 * already serves the same school and user; otherwise it cancels that loop and launches a new one.
 * The loop ends when the job is cancelled or the logged-in user differs from the one captured at
 * start. Failed reports are logged and retried only at the next tick.
 */
package com.dalbevel.manager

import app.network.ApiService
import app.runtime.CoroutineLauncher
import app.util.Logger
import com.zenvaro.http.HttpRequest
import com.dalbevel.utils.UserUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import result.RetrofitClient

object SchoolOnlineHeartbeatManager {

    /**
     * Guards heartbeatJob, currentSchoolKey and currentUserId, which start and stop both change.
     */
    private val lock = Any()
    private var heartbeatJob: Job? = null
    private var currentSchoolKey: String? = null
    private var currentUserId: Int? = null

    fun start(schoolKey: String) {
        // 监听用户进入学校时，明确记录当前登录用户，确保后续上报使用同一账号状态。
        val user = UserUtils.instanceHolder.loadUser()
        // This is null when no user is logged in, and null is compared like any other id.
        val userId = user?.userID
        synchronized(lock) {
            // A repeated call for the same school and user must not restart the loop or reset its
            // 60-second timer.
            if (heartbeatJob?.isActive == true && currentSchoolKey == schoolKey && currentUserId == userId) {
                return@synchronized
            }
            // The old loop is cancelled first, so two loops never report at once.
            stopHeartbeat()
            currentSchoolKey = schoolKey
            currentUserId = userId

            heartbeatJob = CoroutineLauncher.launch(Dispatchers.IO) {
            while (isActive) {
                // The first report is sent only after the first 60 seconds have passed.
                delay(60_000L)
                if (!isActive) break

                // 定时上报前再次校验用户，一旦登录账号变化就停止，避免使用旧账号态继续上报。
                val nextUserId = UserUtils.instanceHolder.loadUser()?.userID
                // A logout (null) counts as a change. After the break the job completes, so a
                // later start with the same arguments launches a fresh loop.
                if (nextUserId != userId) {
                    Logger.info(
                        "SchoolOnlineHeartbeatManager",
                        "Logged-in user changed, stopping school online heartbeat"
                    )
                    break
                }

                try {
                    // 每 60 秒上报一次在线状态。
                    val dataWrapper = HttpRequest.withDataWrapper {
                        RetrofitClient.getService(ApiService::class.java)
                            .reportSchoolOnline(schoolKey)
                    }
                    if (!dataWrapper.isSuccess()) {
                        Logger.warn(
                            "SchoolOnlineHeartbeatManager",
                            "schoolOnlineReport failed: ${dataWrapper.error?.message}"
                        )
                    }
                } catch (cancellationException: CancellationException) {
                    // Cancellation is rethrown so that stop or a restart ends the loop. Otherwise
                    // the generic catch would log it and swallow it.
                    throw cancellationException
                } catch (e: Exception) {
                    // Other errors are logged, and the loop carries on at the next tick.
                    Logger.error("SchoolOnlineHeartbeatManager", "schoolOnlineReport error: ${e.message}")
                }
            }
            }
        }
    }

    fun stop() {
        synchronized(lock) {
            stopHeartbeat()
        }
    }

    private fun stopHeartbeat() {
        // Cancellation is cooperative, so the loop ends at its next delay or isActive check.
        heartbeatJob?.cancel()
        heartbeatJob = null
        currentSchoolKey = null
        currentUserId = null
    }
}
