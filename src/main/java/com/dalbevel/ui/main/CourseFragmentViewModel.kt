/*
 * Fetches the course tab configuration and the newest message on the IO dispatcher and publishes
 * the results through LiveData. The config request is throttled: a call is dropped while the
 * previous job is still active or within 3 seconds of the last accepted call. The message is
 * posted only on success with non-null data, while every config result is posted, failures
 * included. Statistics uploads run on GlobalScope, so they are not cancelled when the view model
 * is cleared.
 */
package com.dalbevel.ui.main

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.DeviceInfo
import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.dalbevel.model.CourseTabConfig
import com.dalbevel.model.Message
import com.dalbevel.model.NewMessage
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient

class CourseFragmentViewModel : BaseViewModel() {
    companion object

    var message: Message? = null
    private var job: Job? = null
    /**
     * Elapsed-realtime milliseconds of the last accepted call. While it is 0, the 3-second check
     * is skipped, so the first call always proceeds.
     */
    private var lastPlanTime = 0L
    val classLimitLiveData = MutableLiveData<ApiResult<CourseTabConfig>>()
    val messageLiveData = MutableLiveData<NewMessage>()
    fun planClassLimit() {
        // This clock is monotonic, so changes to the wall clock cannot break the throttle.
        val planSysTime = SystemClock.elapsedRealtime()
        if (job?.isActive == true) {
            return
        }
        // Ignore requests made within 3 seconds of the previous one
        if (lastPlanTime > 0 && planSysTime - lastPlanTime < 3000L) {
            return
        }
        // Only accepted calls move the stamp. For example, after an accepted call at 10000 ms, a
        // call at 12500 ms is dropped and one at 13000 ms proceeds.
        lastPlanTime = planSysTime
        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val dataWrapper = requestResultCatching {
                    RetrofitClient.getApiService(ApiService::class.java).courseTabConfig()
                }
                // postValue is needed because this runs off the main thread.
                classLimitLiveData.postValue(dataWrapper)
            }
        }
    }

    fun loadMessage() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val dataWrapper = requestResultCatching {
                    RetrofitClient.getApiService(
                        ApiService::class.java
                    ).getNewMessage(DeviceInfo.getDeviceType())
                }
                if (dataWrapper.isSuccess()) {
                    dataWrapper.data?.let {
                        messageLiveData.postValue(it)
                    }
                }
            }
        }
    }

    fun acceptStudyClockAlarm(messageId: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                requestResultCatching {
                    RetrofitClient.getApiService(ApiService::class.java).acceptStudyClockAlarm(messageId)
                }
            }
        }
    }

    fun uploadStatistics(pageType: Int, clickedData: String) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val map = StEventMap().homeEvent(pageType, clickedData)
                StUploader.upload(map.map)
            }
        }
    }
}
