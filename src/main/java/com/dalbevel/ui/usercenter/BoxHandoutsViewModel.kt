/*
 * Fetches a temporary token for the QR screen and hands the outcome to the activity through
 * tokenResult. The request runs in viewModelScope on the IO dispatcher, so it is dropped when the
 * view model is cleared.
 */
package com.dalbevel.ui.usercenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import com.dalbevel.model.TempToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class BoxHandoutsViewModel : BaseViewModel() {
    val tokenResult: MutableLiveData<ApiResult<TempToken>> = MutableLiveData()

    fun requestTempToken(){
        viewModelScope.launch (Dispatchers.IO){
            val apiResult = requestResultCatching {
                val jdApiService = RetrofitClient.getService(JdApiService::class.java)
                jdApiService.getTempToken()
            }
            // postValue is needed off the main thread; if several posts arrive before delivery,
            // observers see only the last one.
            tokenResult.postValue(apiResult)
        }
    }

}
