/*
 * Uploads an already built statistics event map inside requestResultCatching.
 */
package com.dalbevel.ui.login

import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader

suspend fun LoginViewModel.beforeLoginRequest(map: StEventMap){
    requestResultCatching {
        StUploader.upload(map.map)
    }
}
