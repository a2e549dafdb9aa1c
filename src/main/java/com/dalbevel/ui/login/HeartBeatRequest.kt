/*
 * Uploads a statistics event carrying the login info value, then uploads all listen records.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.play.statistics.ListenUploadUtils

suspend fun LoginViewModel.heartBeatRequest(loginInfo:Int){
    val map = StEventMap().loginInfo(loginInfo)
    requestResultCatching {
        StUploader.upload(map.map)
    }
    // Runs only after the event upload call has returned.
    ListenUploadUtils.uploadAllListenRecord()
}
