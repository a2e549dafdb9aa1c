/*
 * Fetches the user's own asks and the asks for one section on the IO dispatcher inside
 * viewModelScope. Each call is wrapped by requestResult, and the resulting ApiResult is posted to
 * a LiveData for observers. curSectionId is set from outside, and hasCurSectionId lets a caller
 * test it first, because reading an unset lateinit property throws.
 */
package com.dalbevel.ui.hdplayer.asklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.dalbevel.model.MyAsk
import com.dalbevel.model.SectionAsk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient as ServiceLocator

class QuestionViewModel : BaseViewModel() {

    lateinit var curSectionId: String

    val sectionAskLiveData = MutableLiveData<ApiResult<SectionAsk>>()

    fun hasCurSectionId(): Boolean {
        return ::curSectionId.isInitialized
    }

    fun getMyAsk() = viewModelScope.launch(Dispatchers.IO) {
        val ask = requestResult {
            ServiceLocator.getApiService(ApiService::class.java).getMyAsk()
        }
        // postValue is needed because this runs on an IO thread; LiveData hands the value to
        // observers on the main thread.
        myAskLiveData.postValue(ask)
    }

    val myAskLiveData = MutableLiveData<ApiResult<MyAsk>>()

    fun getSectionAsk(sectionId: String) = viewModelScope.launch(Dispatchers.IO) {
        val ask = requestResult {
            ServiceLocator.getApiService(ApiService::class.java)
                .getSectionAsk(1, sectionId)
        }
        sectionAskLiveData.postValue(ask)
    }
}
