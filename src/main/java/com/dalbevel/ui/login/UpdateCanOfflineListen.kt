/*
 * Stores the result of the checkUserOffline call in DataStoreProperty.sp_can_offline_learn, so
 * later reads see the server's latest answer.
 */
package com.dalbevel.ui.login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

private suspend fun updateCanOfflineListen() {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    DataStoreProperty.sp_can_offline_learn = myService.checkUserOffline()
}
