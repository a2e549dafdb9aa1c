package com.dalbevel.config

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.RetrofitClient
import com.dalbevel.ui.login.LoginViewModel
import com.zenvaro.http.exception.ApiException
import elverel.ElveRelManager
import elverel.LearningResult

/**
 * Steers a guided-learning (agent) session through the login view models.
 */
object ElveRelCoordinator {
    /**
     * A session left RESTORE_PENDING logs the agent back in with the stored agent token; without
     * one the start goes on to the login screen (-10002).
     */
    fun recoverPending(viewModel: LoginViewModel) {
        val agentToken = ElveRelManager.restoreSession()
        if (agentToken.isNullOrBlank()) {
            viewModel.loginErrorLiveData.postValue(ApiException(-10002))
            return
        }
        viewModel.tokenLogin(agentToken, isRelogin = true)
    }

    /**
     * Agent enters a student's account: the agent's token buys the student's (sales/stableToken,
     * with the account and its type), the session starts with the agent's token kept, and the
     * student is logged in with the bought token. A login that ends in the main screen
     * (-10001/-10003/-10005) makes the session active for the student.
     */
    fun enter(
        account: String,
        type: ElveRelIdentifierType,
        viewModel: LoginViewModel,
        callback: (LearningResult) -> Unit
    ) {
        val agent = UserUtils.getInstance().loadUser()
        val agentToken = UserUtils.getInstance().token
        if (agent == null || agentToken.isBlank()) {
            callback(LearningResult.Failure("暂时无法进入带学模式"))
            return
        }
        val main = Handler(Looper.getMainLooper())
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val result = viewModel.requestResultCatching {
                RetrofitClient.getService(ApiService::class.java)
                    .getStableToken(mapOf("account" to account.trim(), "accountType" to type.name))
            }
            val studentToken = result.data()?.token
            if (studentToken.isNullOrBlank()) {
                main.post { callback(LearningResult.Failure(result.error()?.msg ?: "暂时无法进入带学模式")) }
                return@launch
            }
            ElveRelManager.startSession(agentToken, agent.userID, agent.username)
            viewModel.tokenLogin(studentToken, callback = { e ->
                if (e.code == -10001 || e.code == -10003 || e.code == -10005) {
                    ElveRelManager.updateAgentUserId(UserUtils.getInstance().loadUser()?.userID ?: 0)
                    main.post { callback(LearningResult.EmptyResult) }
                } else {
                    main.post { callback(LearningResult.Failure(e.msg ?: "进入带学模式失败")) }
                }
            }, isRelogin = true)
        }
    }

    /**
     * Leaves the student's account: logs the agent back in with the stored agent token. A login
     * that ends in the main screen (-10001/-10003/-10005) closes the session.
     */
    fun exit(viewModel: LoginViewModel, callback: (LearningResult) -> Unit) {
        val agentToken = ElveRelManager.restoreSession()
        if (agentToken.isNullOrBlank()) {
            callback(LearningResult.Failure("带学模式已结束"))
            return
        }
        val main = Handler(Looper.getMainLooper())
        // The login reports on its IO thread; the screens handle the result on the main thread.
        viewModel.tokenLogin(agentToken, callback = { e ->
            if (e.code == -10001 || e.code == -10003 || e.code == -10005) {
                DataStoreProperty.resetElveRel()
                main.post { callback(LearningResult.EmptyResult) }
            } else {
                main.post { callback(LearningResult.Failure(e.msg ?: "退出带学模式失败")) }
            }
        }, isRelogin = true)
    }
}
