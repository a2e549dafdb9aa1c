/*
 * Fetches acquisition info for the stored user, chosen by whether they are newly registered, and
 * caches it in DataStoreProperty.
 */
package com.dalbevel.ui.old_login

import com.dalbevel.config.DataStoreProperty
import app.network.ApiService
import result.RetrofitClient

suspend fun loadAcquisitionInfo() {
    val apiService = RetrofitClient.getApiService(ApiService::class.java)
    val newReg = DataStoreProperty.getUser().isNewReg()
    val acquisitionInfo = apiService.getAcquisitionInfo(newReg)
    DataStoreProperty.acquisitionInfo = acquisitionInfo
}
