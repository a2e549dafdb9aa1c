/*
 * Runs giftCourse through requestResultCatching, giving the caller the result as ApiResult<Unit>.
 */
package com.dalbevel.ui.old_login

import result.ApiResult

suspend fun OldLoginViewModel.loginCheckResults8(): ApiResult<Unit> {
    return requestResultCatching {
        giftCourse()
    }
}
