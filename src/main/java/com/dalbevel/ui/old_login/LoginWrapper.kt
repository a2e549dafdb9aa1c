/*
 * Runs the login sequence after credentials are accepted: it fetches the user, uploads market
 * data, resumes push, then starts a school-online check and eight startup tasks concurrently in
 * the caller's scope. A failed school check is only logged and replaced by a non-limited default,
 * while the first failed task result is rethrown. Heartbeat and offline checks run only for
 * non-limited users, and the account id is saved last.
 */
package com.dalbevel.ui.old_login

import app.util.Logger
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.model.User
import com.dalbevel.utils.PushUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun loginWrapper(
    model: OldLoginViewModel,
    account: String,
    password: String,
    type: Int,
    first: Boolean,
    scope: CoroutineScope,
) : User {
    // The user is fetched before anything else because its userID feeds push and the object itself
    // is passed to two of the parallel tasks.
    val user = model.getUserInfoWrapper(account, password, type)
    model.uploadMarketWrapper(first)
    PushUtils.resumePush(user.userID.toString())
    // 学校在线模式检查（fail-open：请求失败时不阻塞登录流程）
    val schoolOnlineDeferred = scope.async { model.getSchoolOnlineTask() }

    // 并行启动所有任务
    val tasks = listOf(
            scope.async { model.getApiVersionTask() },
            scope.async { model.getZyWhiteListTask() },
            scope.async { model.getUserHdResTask(user) },
            scope.async { model.getCommentStTask() },
            scope.async { model.getFitterAppsTask() },
            scope.async { model.getFilterAppBankTask(user) },
            scope.async { model.getNativeWhiteTask() },
            scope.async { model.getTimeTask() }
    )

    /**
     * awaitAll 是 kotlinx.coroutines 提供的一个扩展函数，用于等待一组 Deferred 都完成，并返回它们结果的列表。
     * 只有列表中的所有协程都成功执行完毕，它才会返回；如果其中任何一个协程失败，它就会立即抛出异常。
     */
    val results = tasks.awaitAll()

    // 收集 schoolOnlineCheck 结果
    val schoolOnlineResult = schoolOnlineDeferred.await()
    if (!schoolOnlineResult.isSuccess()) {
        Logger.log("schoolOnlineCheck failed, fail-open: ${schoolOnlineResult.errorOrNull()?.message}")
    }
    // A missing result becomes SchoolOnlineCheck(false), so the login continues as if the school
    // were not limited.
    val schoolOnlineCheck = schoolOnlineResult.getOrNull() ?: SchoolOnlineCheck(false)
    model.setSchoolOnlineCheck(schoolOnlineCheck)
    // The flag is read back through the model, and only an explicit true counts as limited, so a
    // null check leaves the user unrestricted.
    val isLimited = model.getSchoolOnlineCheck()?.limited == true

    // 检查结果
    results.forEach { result ->
        println(" ${result.isSuccess()} { 失败: ${result.errorOrNull()?.message} }")
        if (!result.isSuccess()) {
            // The first failed result in list order aborts the login, so the heartbeat step and
            // account id saving never run.
            throw result.errorOrNull() as Throwable
        }
    }

    // For limited users, the heartbeat and offline steps are skipped.
    if (!isLimited) {
        // 仅在未受限时执行以下任务
        model.resetArray1WindowTitle()
        model.getUploadHeartBeatTask(type)
        model.checkOffline()

    }
    // The account id is stored only after every task has succeeded.
    DataStoreProperty.setAccountId(user.userID)
    DataStoreProperty.showAllCourse = true
    return user
}
