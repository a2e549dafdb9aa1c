/*
 * Reports a user's registration at most once per username, using a persisted MmkvStore flag to
 * skip repeats.
 */
package com.dalbevel.ui.old_login

import app.common.ChannelConfig
import app.common.MmkvStore
import app.network.ApiService
import result.RetrofitClient

suspend fun uploadNeedPerfect(
    username: String,
    type: Int
) {
    if (MmkvStore
            .getBoolean("hasUploadRegister$username", false)
    ) return
    RetrofitClient.getApiService(ApiService::class.java).uploadNeedPerfect(
        username, if (type == 1) 19 else 18, ChannelConfig.getChannel()
    )
    // The flag is set only after the API call returns, so a thrown call leaves it unset and a
    // later call retries.
    MmkvStore
        .putBoolean("hasUploadRegister$username", true)
}
