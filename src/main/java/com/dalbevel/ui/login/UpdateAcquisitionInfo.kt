/*
 * Replaces the stored acquisition info with the API's answer, sending
 * DataStoreProperty.beforeConfig.isNewReg as the request argument.
 */
package com.dalbevel.ui.login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

private suspend fun updateAcquisitionInfo() {
    val myService = RetrofitClient.getApiService(ApiService::class.java)
    DataStoreProperty.acquisitionInfo =
        myService.getAcquisitionInfo(DataStoreProperty.beforeConfig.isNewReg)
}
