/*
 * Logs in by password or code, routing the result through OldLoginViewModel: one error code goes
 * to loginError, anything else to handleLogin.
 */
package com.dalbevel.ui.old_login

import com.zenvaro.utils.AESCrypt
import com.dalbevel.MainApplication
import app.network.ApiService
import result.RetrofitClient

suspend fun performLogin(
    viewModel: OldLoginViewModel,
    account: String,
    isPasswordLogin: Boolean,
    code: String,
    smsId: String,
    password: String
) {
    val result = viewModel.requestResult {
        RetrofitClient.getApiService(
            ApiService::class.java
        ).login(
            account,
            if (isPasswordLogin) "1" else "2",
            code,
            smsId,
            code,
            password
        )
    }
    // Error 101002009 posts the account to loginError and skips handleLogin.
    if (result.exception != null && result.exception!!.code == 101002009) {
        viewModel.loginError.postValue(account)
        return
    }

    // In password mode the value encrypted for saving is code, not password.
    val savePwd =
        if (isPasswordLogin) AESCrypt.cryptString(MainApplication.getInstance(), code, 0) else null
    // Type is 2 for password login, the reverse of the mode string sent above.
    val type = if (isPasswordLogin) 2 else 1
    viewModel.handleLogin(result, type, savePwd, null, account)
}
