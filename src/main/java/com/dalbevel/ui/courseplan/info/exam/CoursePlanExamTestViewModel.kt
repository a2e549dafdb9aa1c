/*
 * Fetches the exam-test history for the current user and a given reservation on the IO dispatcher.
 * It publishes the wrapped result through history for the screen to observe.
 */
package com.dalbevel.ui.courseplan.info.exam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.dalbevel.model.courseplan.PlanExamList
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class CoursePlanExamTestViewModel: BaseViewModel() {
    val history = MutableLiveData<ApiResult<PlanExamList>>()
    fun getExamTestHistory(reservationId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching {
                val service = RetrofitClient.getService(ApiService::class.java)
                service.getPlanExamList(UserUtils.instance.user.userID, reservationId)
            }
            // The result is posted with postValue rather than set directly, because this coroutine
            // runs off the main thread.
            history.postValue(dataWrapper)
        }
    }
}
