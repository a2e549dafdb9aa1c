/*
 * Reports a phone number to uploadNeedPerfect at most once, with a MmkvStore flag per phone making
 * later calls return early.
 */
package com.dalbevel.ui.login

import app.common.ChannelConfig
import app.common.MmkvStore
import app.network.ApiService
import result.RetrofitClient

suspend fun needPerfectUpload(phone: String, type: Int) {
    // Reported only once per phone number
    if (MmkvStore.getBoolean("hasUploadRegister" + phone, false)) return
    // Type 1 sends 19; any other type sends 18.
    RetrofitClient.getApiService(ApiService::class.java).uploadNeedPerfect(
        phone,
        if (type == 1) 19 else 18,
        ChannelConfig.getChannel()
    )
    // Set only after the upload returns, so if the call throws, the flag stays unset.
    MmkvStore.putBoolean("hasUploadRegister" + phone, true)
}
