/*
 * Builds a login statistics event for the given login type, uploads it, then has ListenUploadUtils
 * upload listen records.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.play.statistics.ListenUploadUtils

suspend fun OldLoginViewModel.uploadHeartBeat(
    loginType: Int
) {
    val eventMap = StEventMap().loginInfo(loginType)
    requestResultCatching {
        StUploader.upload(eventMap.map)
    }
    // Listen records are uploaded only after the requestResultCatching block returns.
    ListenUploadUtils.uploadAllListenRecord()
}
