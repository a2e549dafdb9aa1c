/*
 * Repeats a login from saved last-login info, passing its user name, password and type to doLogin
 * along with the caller's error callback.
 */
package com.dalbevel.ui.old_login

import com.zenvaro.http.exception.ApiException

suspend fun updateHdLoginTask(
    model: OldLoginViewModel,
    lastLoginInfo: OldLoginViewModel.LastLoginInfo,
    error: (e: ApiException) -> Unit
) {
    model.doLogin(
        userName = lastLoginInfo.userName,
        type = lastLoginInfo.type,
        passWord = lastLoginInfo.passWord,
        error = error
    )
}
