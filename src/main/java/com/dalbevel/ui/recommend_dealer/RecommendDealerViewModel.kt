/*
 * Sends the chosen option and the never-show-again flag to submitOption inside viewModelScope and
 * stores the wrapped ApiResult in result, which the activity observes.
 */
package com.dalbevel.ui.recommend_dealer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService as TeacherApi
import app.base.BaseViewModel
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient as ApiServiceProvider
import y8.SubmitResponse

class RecommendDealerViewModel : BaseViewModel() {
    val result = MutableLiveData<ApiResult<SubmitResponse>>()
    fun submit(option: Int, neverShowAgain: Boolean) {
        viewModelScope.launch {
            val dataWrapper = requestResult {
                ApiServiceProvider.get(TeacherApi::class.java).submitOption(option, neverShowAgain)
            }
            // postValue hands the value to observers on the main thread.
            result.postValue(dataWrapper)
        }
    }

}
