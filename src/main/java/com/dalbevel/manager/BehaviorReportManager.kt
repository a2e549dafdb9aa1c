/*
 * Reports a user behavior event for the logged-in user at most once per server day, on an IO
 * coroutine. reportUserBehavior claims activeUserId under the lock and starts a single report
 * loop. A call for a different user made while that loop runs is stored in pendingUserId, and the
 * loop serves it once the current user is done. Each round checks the stored last report time,
 * then posts the event with delayed retries that stop if the logged-in user changes.
 */
package com.dalbevel.manager

import com.zenvaro.http.HttpRequest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import app.network.ApiService
import result.RetrofitClient.getApiService
import app.runtime.CoroutineLauncher
import app.util.Logger
import app.util2.TimeUtil

object BehaviorReportManager {
    /**
     * Guarded by lock. It is non-null while a report loop runs and names the user that loop is
     * serving.
     */
    private var activeUserId: Int? = null
    /**
     * Guarded by lock. It holds the latest different user asked for during a running loop, so only
     * the last such request is kept.
     */
    private var pendingUserId: Int? = null
    private val lock = Any()

    fun reportUserBehavior() {
        val userId = getLoggedInUserId()
        if (userId == null) {
            Logger.info("BehaviorReportManager", "No valid logged-in user, skipping user behavior report.")
            return
        }
        val shouldLaunch: Boolean
        synchronized(lock) {
            activeUserId?.let { current ->
                pendingUserId = if (userId != current) userId else null
                Logger.info("BehaviorReportManager", "User behavior report already in progress, activeUserId=$current")
                return
            }
            activeUserId = userId
            shouldLaunch = true
        }
        if (shouldLaunch) {
            launchReportLoop(userId)
        }
    }

    private fun getLoggedInUserId(): Int? {
        if (!UserUtils.getInstance().isLoggedIn) {
            return null
        }
        // A null, zero or negative id counts as not logged in.
        return UserUtils.getInstance().loadUser()?.userID?.takeIf { it > 0 }
    }

    private fun isLoggedInUser(userId: Int): Boolean {
        return getLoggedInUserId() == userId
    }

    private fun launchReportLoop(initialUserId: Int) {
        CoroutineLauncher.launch(Dispatchers.IO) {
            var userId: Int? = initialUserId
            while (userId != null) {
                if (shouldReport(userId!!)) {
                    reportWithRetry(userId!!)
                }
                // The hand-over runs under the same lock as reportUserBehavior, so a new request
                // cannot slip in unseen between the loop finishing and the caller checking
                // activeUserId. With nothing pending, activeUserId becomes null and the next call
                // launches a fresh loop.
                synchronized(lock) {
                    if (activeUserId != userId) {
                        return@launch
                    }
                    userId = pendingUserId?.also { pendingUserId = null }
                    activeUserId = userId
                }
            }
        }
    }

    /**
     * 上报用户行为，失败后最多重试 3 次，登录用户变化时停止
     */
    private suspend fun reportWithRetry(userId: Int) {
        // Up to four requests are made: the first plus three retries. The retries wait 1000, 2000
        // and then 3000 ms, so the 5000 ms cap is never reached.
        var attempt = 0
        while (attempt <= 3) {
            if (!isLoggedInUser(userId)) {
                Logger.info("BehaviorReportManager", "Logged-in user changed, stopping report for userId=$userId")
                return
            }
            if (attempt > 0) {
                val delayMillis = (attempt * 1000L).coerceAtMost(5000L)
                Logger.info("BehaviorReportManager", "Retrying user behavior report, attempt=$attempt/3")
                delay(delayMillis)
                if (!isLoggedInUser(userId)) {
                    return
                }
            }
            val params = mapOf("event" to 1)
            val result = HttpRequest.withDataWrapper {
                getApiService(ApiService::class.java).addEvent(params)
            }
            if (result.isSuccess()) {
                // The time is saved only if the same user is still logged in. A late success
                // therefore does not mark the day as reported for whoever logged in afterwards.
                if (isLoggedInUser(userId)) {
                    DataStoreProperty.behaviorLastReportTime = TimeUtil.getServerTimeMillis()
                    Logger.info("BehaviorReportManager", "User behavior reported successfully, userId=$userId")
                }
                return
            }
            val errorMessage = result.error?.message ?: "unknown error"
            Logger.error("BehaviorReportManager", "Failed to report user behavior: $errorMessage")
            if (attempt == 3) {
                Logger.warn("BehaviorReportManager", "Max retry count reached, giving up on user behavior report")
            }
            attempt++
        }
    }

    private fun shouldReport(userId: Int): Boolean {
        if (!isLoggedInUser(userId)) {
            return false
        }
        val lastReportTime = DataStoreProperty.behaviorLastReportTime
        // A stored time of zero or less means nothing was reported yet. Otherwise a report is due
        // once the server's current day differs from the stored time's day.
        if (lastReportTime <= 0) {
            return true
        }
        return !TimeUtil.isSameDay(lastReportTime, TimeUtil.getServerTimeMillis())
    }
}
