/*
 * Runs fetchSchoolOnlineCheck through requestResultCatching, so the caller gets a
 * SchoolOnlineCheck wrapped in an ApiResult.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.SchoolOnlineCheck
import result.ApiResult

suspend fun OldLoginViewModel.loginCheckSchoolOnlineAsync(): ApiResult<SchoolOnlineCheck> {
    return requestResultCatching {
        fetchSchoolOnlineCheck()
    }
}
