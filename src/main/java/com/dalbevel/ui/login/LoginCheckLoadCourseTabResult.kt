/*
 * Runs loginCheckLoadCourseTabConfig inside requestResultCatching and returns the resulting
 * ApiResult<Unit> to callers.
 */
package com.dalbevel.ui.login

import result.ApiResult

internal suspend fun LoginViewModel.loginCheckLoadCourseTabResult(): ApiResult<Unit> =
    requestResultCatching {
        loginCheckLoadCourseTabConfig()
    }
