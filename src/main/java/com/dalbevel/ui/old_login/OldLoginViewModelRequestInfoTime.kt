/*
 * Wraps a post-login timing value in a statistics event and uploads it through
 * requestResultCatching.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

suspend fun OldLoginViewModel.uploadRequestInfoTime(
    timer: Long
) {
    val eventMap = StEventMap().afterLoginTime(timer)
    requestResultCatching {
        StUploader.upload(eventMap.map)
    }
}
