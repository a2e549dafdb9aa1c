/*
 * Loads the user's questions page by page and reads or changes a coin change status, each call
 * running on an IO coroutine and posting its wrapped result to LiveData. getMyAsk sends the stored
 * cursors nextId and aiNextId, and replaces them only after a successful page that has questions,
 * so repeated calls continue the list. updateCoinStatus patches the status object already held by
 * coinChangeStatusLiveData, so it relies on coinChangeStatus having filled it first.
 */
package com.dalbevel.ui.usercenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.DeviceInfo
import app.network.ApiService
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.CoinChangeStatus
import com.dalbevel.model.MyAsk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class MyQuestionViewModel : BaseViewModel() {

    /**
     * Paging cursors sent with the next getMyAsk call; both start at 0.
     */
    var nextId = 0
    var aiNextId: Int? = 0
    val myAskLiveData = MutableLiveData<ApiResult<MyAsk>>()
    val coinChangeStatusLiveData = MutableLiveData<ApiResult<CoinChangeStatus>>()
    val coinUpdateLiveData = MutableLiveData<ApiResult<CoinChangeStatus>>()

    fun getMyAsk() = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            RetrofitClient.getApiService(ApiService::class.java).getMyAsk(
                nextId,
                aiType = if (DataStoreProperty.commonConfig.aiAnswerState.aCUserType == 2) {
                    // aiType is "2" only when aCUserType is 2 and isT8Device() is false; every
                    // other case sends an empty value.
                    if (!DeviceInfo.isT8Device()) "2" else ""
                } else {
                    ""
                },
                aiStartId = aiNextId
            )
        }
        if (dataWrapper.isSuccess()) {
            dataWrapper.data?.run {
                // Remember the paging ids only when this page returned questions
                if (!questions.isNullOrEmpty()) {
                    // A null cursor from the server resets nextId to 0, while aiNextId takes the
                    // returned value even when it is null.
                    this@MyQuestionViewModel.nextId = this.nextId ?: 0
                    this@MyQuestionViewModel.aiNextId = this.aiNextId
                }
            }
        }
        myAskLiveData.postValue(dataWrapper)
    }

    fun coinChangeStatus() = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            RetrofitClient.getApiService(ApiService::class.java).getCoinChangeStatus()
        }
        coinChangeStatusLiveData.postValue(dataWrapper)
    }

    fun updateCoinStatus(changeStatus: Int) = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            RetrofitClient.getApiService(ApiService::class.java)
                .updateCoinChangeStatus(changeStatus)
        }
        if (dataWrapper.isSuccess()) {
            // If no status has been loaded yet, nothing is patched and only coinUpdateLiveData
            // reports the result.
            coinChangeStatusLiveData.value?.apply {
                data?.changeStatus = dataWrapper.data?.changeStatus
                coinChangeStatusLiveData.postValue(this)
            }
        }
        coinUpdateLiveData.postValue(dataWrapper)
    }
}
