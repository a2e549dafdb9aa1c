package com.dalbevel.config

import com.dalbevel.ui.login.LoginViewModel
import com.zenvaro.http.exception.ApiException
import elverel.ElveRelManager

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
}
