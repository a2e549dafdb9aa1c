/*
 * Runs loginCheckFetchAcquisitionInfo inside requestResultCatching and returns the ApiResult<Unit>
 * that call produces.
 */
package com.dalbevel.ui.login

import result.ApiResult

internal suspend fun LoginViewModel.loginCheckFetchAcquisitionResult(): ApiResult<Unit> =
    requestResultCatching {
        loginCheckFetchAcquisitionInfo()
    }
