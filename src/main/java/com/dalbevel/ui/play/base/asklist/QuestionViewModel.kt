/*
 * Loads the user's own questions and a section's questions on the IO dispatcher, and posts each
 * wrapped result to its own LiveData for the screen to observe. Both requests mask each question's
 * username before posting. curSectionId is lateinit, so callers check isCurSectionIdSet before
 * reading it.
 */
package com.dalbevel.ui.play.base.asklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.MyAsk
import com.dalbevel.model.SectionAsk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient.getApiService

class QuestionViewModel : BaseViewModel() {
    val sectionAskLiveData = MutableLiveData<ApiResult<SectionAsk>>()
    val myAskLiveData = MutableLiveData<ApiResult<MyAsk>>()
    lateinit var curSectionId: String

    fun isCurSectionIdSet(): Boolean = ::curSectionId.isInitialized

    fun getMyAsk() = viewModelScope.launch(Dispatchers.IO) {
        val result = requestResultCatching {
            getApiService(ApiService::class.java)
                .getMyAsk(state = "0,1").apply {
                    // Mask usernames, keeping only the first and last characters
                    this.questions?.forEach {
                        val builder = StringBuilder()
                        // A null or empty username is left unchanged. For example, "alice" becomes
                        // "a****e", and a one-letter "a" becomes "a****a".
                        it.username?.firstOrNull()?.let { first ->
                            it.username = builder.apply {
                                append(first)
                                append("****")
                                append(it.username?.lastOrNull() ?: "")
                            }.toString()
                        }
                    }
                }
        }
        // postValue is needed because this coroutine runs on an IO thread, not the main thread.
        myAskLiveData.postValue(result)
    }

    fun getSectionAsk(isAsk: Boolean, sectionId: String) =
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                // isAsk is sent as 1 for true and 0 for false.
                getApiService(ApiService::class.java).getSectionAsk(if (isAsk) 1 else 0, sectionId)
                    .apply {
                        // Mask usernames, keeping only the first and last characters
                        this.questions?.forEach {
                            // Unlike getMyAsk, every username is rewritten here, so a null or
                            // empty name becomes "****".
                            it.username = StringBuilder().apply {
                                append(it.username?.firstOrNull() ?: "")
                                append("****")
                                append(it.username?.lastOrNull() ?: "")
                            }.toString()
                        }
                    }
            }
            sectionAskLiveData.postValue(result)
        }
}
