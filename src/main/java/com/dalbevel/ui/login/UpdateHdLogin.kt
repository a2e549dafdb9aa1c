/*
 * Runs loginCheck again from the saved last-login info, passing its token, login type and
 * encrypted password. The other loginCheck parameters are left at their defaults.
 */
package com.dalbevel.ui.login

import com.zenvaro.http.exception.ApiException

suspend fun LoginViewModel.updateHdLogin(
    lastLoginInfo: LoginViewModel.LastLoginInfo,
    onError: (ApiException) -> Unit
) {
    loginCheck(
        lastLoginInfo.token,
        lastLoginInfo.loginType,
        lastLoginInfo.passwordEncrypt,
        onError = onError
    )
}
