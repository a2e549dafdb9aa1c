/*
 * Runs loadCourseTabConfig through requestResultCatching and returns the result as
 * ApiResult<Unit>.
 */
package com.dalbevel.ui.old_login

import result.ApiResult

suspend fun OldLoginViewModel.loginCheckResults7(): ApiResult<Unit> {
    return requestResultCatching {
        loadCourseTabConfig()
    }
}
