package com.dalbevel.config

import android.os.Handler
import android.os.Looper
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
     * Agent enters a student's account. The tree holds no request that trades the agent's token
     * for the student's, so entering reports a failure (nothing is switched) until that request is
     * known; the identifier type is what such a request would send.
     */
    fun enter(
        account: String,
        type: ElveRelIdentifierType,
        viewModel: LoginViewModel,
        callback: (LearningResult) -> Unit
    ) {
        callback(LearningResult.Failure("暂时无法进入带学模式"))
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
