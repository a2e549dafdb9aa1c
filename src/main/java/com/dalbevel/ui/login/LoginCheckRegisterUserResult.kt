/*
 * Passes the given User to loginCheckRegisterUser inside requestResultCatching and returns the
 * resulting ApiResult<Unit>.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.User
import result.ApiResult

internal suspend fun LoginViewModel.loginCheckRegisterUserResult(user: User): ApiResult<Unit> =
    requestResultCatching {
        loginCheckRegisterUser(user)
    }
