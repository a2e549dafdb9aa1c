/*
 * Returns the SchoolOnlineCheck from fetchSchoolOnlineCheck directly, without the
 * requestResultCatching wrapper the other login-check helpers use.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.SchoolOnlineCheck

internal suspend fun LoginViewModel.loginCheckSchoolOnlineCheck(): SchoolOnlineCheck {
    return fetchSchoolOnlineCheck()
}
