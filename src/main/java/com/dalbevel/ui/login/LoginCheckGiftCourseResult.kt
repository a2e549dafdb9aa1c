/*
 * Runs loginCheckGiftCourse inside requestResultCatching and returns the resulting ApiResult<Unit>
 * to callers.
 */
package com.dalbevel.ui.login

import result.ApiResult

internal suspend fun LoginViewModel.loginCheckGiftCourseResult(): ApiResult<Unit> =
    requestResultCatching {
        loginCheckGiftCourse()
    }
