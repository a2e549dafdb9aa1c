/*
 * Requests the student protector record from the API on the IO dispatcher and publishes the
 * wrapped result through LiveData for observers.
 */
package com.dalbevel.ui.courseplan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService as JdApiService
import com.dalbevel.model.courseplan.CoursePlanStudentProtector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

open class BaseCoursePlanViewModel:BaseViewModel(){

    var studentProtector = MutableLiveData<ApiResult<CoursePlanStudentProtector>>()
        private set
    /**
     * Runs in viewModelScope, so the request stops when the ViewModel is cleared. postValue is
     * needed because this body runs off the main thread.
     */
    fun loadStudentProtector() = viewModelScope.launch(Dispatchers.IO) {
        studentProtector.postValue(getStudentProtector())
    }

    /**
     * Callers already inside a coroutine can await this result directly instead of observing the
     * LiveData.
     */
    suspend fun getStudentProtector(): ApiResult<CoursePlanStudentProtector> {
        return requestResultCatching {
            RetrofitClient.create(JdApiService::class.java).getStudentProtector()
        }
    }

}
