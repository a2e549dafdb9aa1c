/*
 * Wraps the school-online check request in requestResultCatching so that failures come back as an
 * ApiResult.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.SchoolOnlineCheck
import result.ApiResult

suspend fun LoginViewModel.schoolOnlineAsync(): ApiResult<SchoolOnlineCheck> {
    return requestResultCatching { schoolOnlineCheckRequest() }
}
