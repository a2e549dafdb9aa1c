/*
 * Asks the server whether the user may learn offline and stores the answer in
 * sp_can_offline_learn.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

suspend fun refreshCanOfflineListen() {
    val result =
        RetrofitClient.getApiService(ApiService::class.java).checkUserOffline()
    DataStoreProperty.sp_can_offline_learn = result
}
