/*
 * Builds an after-login-time statistics event from the given time and uploads it inside
 * requestResultCatching.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

suspend fun LoginViewModel.afterLoginTimeRequest(time: Long){
    val map = StEventMap().afterLoginTime(time)
    requestResultCatching {
        StUploader.upload(map.map)
    }
}
