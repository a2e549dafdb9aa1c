/*
 * Manages the current device's agent registration: checking, adding, removing and extending it
 * through remote calls. Each action runs on the IO dispatcher, wraps its request in
 * requestResultCatching and posts the result to a LiveData for the UI to observe. Every request
 * shares the account credentials and agencyId, and agencyId is cleared after each call. Remove and
 * extend act on the device id from the last posted deviceInfoResult, so a check or add should come
 * first.
 */
package com.dalbevel.ui.usercenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.dalbevel.MainApplication
import com.dalbevel.model.AgentDevice
import com.dalbevel.model.AgentDeviceInfo
import app.common.DeviceInfo
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiConfig
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient

class AgencyCenterViewModel : BaseViewModel() {
    /**
     * Sent as verifyCodeImg by all four requests and set back to null once each finishes, so a
     * value is only used for one request and must be set again before the next.
     */
    var agencyId: String? = null

    var accountName = ""
    var accountToken = ""
    /**
     * Shared by checkDeviceInfo and addEquipment; the id in its data is the target of
     * removeEquipment and extendDateEquipment.
     */
    val deviceInfoResult = MutableLiveData<ApiResult<AgentDeviceInfo>>()
    val removeResult = MutableLiveData<ApiResult<ApiResponse>>()
    val extendResult = MutableLiveData<ApiResult<ApiResponse>>()
    fun checkDeviceInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                createApiService().checkAgentDevice(
                    account = accountName,
                    pwd = accountToken,
                    deviceNo = DeviceInfo.getDeviceId(MainApplication.getInstance()),
                    verifyCodeImg = agencyId,
                )
            }
            agencyId = null
            deviceInfoResult.postValue(result)
        }
    }

    fun removeEquipment() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                // Falls back to 0 when no result with data has been posted yet, for example when
                // remove is called before any check.
                val deviceId = deviceInfoResult.value?.data?.id ?: 0
                createApiService().deleteAgentDevice(
                    agentDeviceId = deviceId,
                    account = accountName,
                    pwd = accountToken,
                    verifyCodeImg = agencyId,
                )
            }
            agencyId = null
            removeResult.postValue(result)
        }
    }

    fun addEquipment(remark: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceInfo = AgentDevice(DeviceInfo.model, DeviceInfo.getDeviceType())
            val result = requestResultCatching {
                createApiService().addAgentDevice(
                    account = accountName,
                    pwd = accountToken,
                    deviceNo = DeviceInfo.getDeviceId(MainApplication.getInstance()),
                    remark = remark,
                    deviceInfo = JsonSerializer().serialize(deviceInfo).toString(),
                    verifyCodeImg = agencyId,
                )
            }
            agencyId = null
            // needRefresh lets observers of the shared deviceInfoResult tell an add result apart
            // from a plain check result.
            result.needRefresh = true
            deviceInfoResult.postValue(result)
        }
    }

    fun extendDateEquipment() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                val deviceId = deviceInfoResult.value?.data?.id ?: 0

                createApiService().extendAgentDevice(
                    agentDeviceId = deviceId,
                    account = accountName,
                    pwd = accountToken,
                    verifyCodeImg = agencyId,
                )
            }
            agencyId = null
            extendResult.postValue(result)
        }
    }

    /**
     * A new client is built on each call, so each request gets its own service instance.
     */
    fun createApiService(): ApiService {
        return RetrofitClient.newBuilder()
            .setBaseUrl("https://api.service.example/")
            .addInterceptor(ApiConfig.createInterceptor(true)).setDebug(false)
            .create(ApiService::class.java)
    }
}
