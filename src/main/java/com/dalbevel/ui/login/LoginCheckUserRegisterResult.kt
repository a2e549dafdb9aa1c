/*
 * Passes the given User to loginCheckUserRegisterChannel inside requestResultCatching and returns
 * the ApiResult<Unit> that call produces.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.User
import result.ApiResult

internal suspend fun LoginViewModel.loginCheckUserRegisterResult(user: User): ApiResult<Unit> =
    requestResultCatching {
        loginCheckUserRegisterChannel(user)
    }
