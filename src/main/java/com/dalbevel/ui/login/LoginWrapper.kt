/*
 * Runs the post-authentication login sequence: fetches the user, uploads market data and resumes
 * push, then runs seven login checks, an optional login-limit check and a school-online check at
 * the same time in the caller's scope. A failed check stops the login by throwing its exception,
 * but a failed school-online check is only logged. Unless the school-online decision is limited,
 * the white list, heartbeat and offline-listen bridges then run. Last, the account is recorded in
 * DataStoreProperty.
 */
package com.dalbevel.ui.login

import app.util.Logger
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.model.User
import com.dalbevel.utils.PushUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun LoginViewModel.loginWrapper(
    loginName: String,
    password: String,
    type: Int,
    uploadMarket: Boolean,
    offlineListen: Boolean,
    scope: CoroutineScope
): User {
    val user = getUserInfoBridge(loginName, password, type)
    uploadMarketBridge(uploadMarket)
    PushUtils.resumePush(user.userID.toString())
    // The login-limit check is added to the batch only when isLoginLimitEnabled(offlineListen) is
    // true.
    val loginLimitDeferred = if (LoginViewModel.isLoginLimitEnabled(offlineListen)) {
        scope.async { loginLimitResult() }
    } else {
        null
    }
    val schoolOnlineDeferred = scope.async { schoolOnlineAsync() }
    val iRequests = listOf(
        scope.async { loginResult1() },
        scope.async { loginResult2() },
        scope.async { loginResult3(user) },
        scope.async { loginResult4() },
        scope.async { loginResult5(user) },
        scope.async { loginResult6() },
        scope.async { loginResult7() }
    ).let { requests ->
        if (loginLimitDeferred != null) {
            requests + loginLimitDeferred
        } else {
            requests
        }
    }
    val checks = iRequests.awaitAll()
    // schoolOnlineCheck 失败时不阻塞登录（fail-open），在 awaitAll 之后单独等待。
    val schoolOnlineResult = schoolOnlineDeferred.await()
    if (!schoolOnlineResult.isSuccess) {
        Logger.warn("schoolOnlineCheck failed, fail-open: ${schoolOnlineResult.exception?.detail}")
    }
    setSchoolOnlineCheck(
        schoolOnlineResult.data ?: SchoolOnlineCheck(false)
    )
    val decision = getSchoolOnlineCheck()
    // The first unsuccessful check throws its exception, so later results are not logged and the
    // account is not recorded.
    for (i in checks) {
        Logger.debug(" ${i.isSuccess} { 失败: ${i.exception?.detail} }")
        if (!i.isSuccess) throw i.exception as Throwable
    }
    when {
        // A null decision and limited == false both take the else branch.
        decision?.limited == true -> {
            // 被拦时跳过白名单、心跳和离线检查。
        }
        else -> {
            getWebWhiteListBridge()
            uploadHeartBeatBridge(type)
            canOfflineListenBridge()
        }
    }
    DataStoreProperty.addLoginAccountId(user.userID)
    DataStoreProperty.showAllCourse = true
    return user
}
