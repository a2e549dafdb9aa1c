/*
 * Runs userRegisterChannel for the given user through requestResultCatching, returning an
 * ApiResult<Unit>.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.User
import result.ApiResult

suspend fun OldLoginViewModel.loginCheckResults6(user: User): ApiResult<Unit> {
    return requestResultCatching {
        userRegisterChannel(user)
    }
}
