/*
 * Loads the student's marked course classes, cancels a give-up mark or confirms a give-up, each in
 * its own viewModelScope coroutine. Each coroutine wraps one ApiService call in requestResult and
 * posts that result to its own LiveData. The fetched list is stored in studentMarkedClasses, not
 * in giveUpList.
 */
package com.dalbevel.ui.coursecustom.custom_list.giveup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.model.courseplan.StudentMarkedCoursePlanClass
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class CustomCourseApplyAndGiveUpViewModel : BaseViewModel() {
    val giveUpList = MutableLiveData<ApiResult<Unit>>()
    val cancelResult = MutableLiveData<ApiResult<ApiResponse>>()
    val confirmResult = MutableLiveData<ApiResult<ApiResponse>>()
    /**
     * Stays null until getGiveUpList assigns it inside its request block, so read it only after
     * giveUpList reports success.
     */
    var studentMarkedClasses: MutableList<StudentMarkedCoursePlanClass>? = null

    fun cancelGiveUp(id: Int) = viewModelScope.launch {
        val requestDataWrapper = requestResult {
            RetrofitClient.getService(ApiService::class.java).resetMark(id)
        }
        cancelResult.postValue(requestDataWrapper)
    }

    fun confirmGiveUp(id: Int) = viewModelScope.launch {
        val requestDataWrapper = requestResult {
            RetrofitClient.getService(ApiService::class.java).confirmGiveUpClass(id)
        }
        confirmResult.postValue(requestDataWrapper)
        // Failed confirmations still reach confirmResult observers, but they send no refresh
        // events.
        if (requestDataWrapper.isSuccess) {
            //确认成功，通知刷新课程列表和课程表
            LiveEventBus.get<Boolean>("refresh_course_list").post(true)
            LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
        }
    }

    fun getGiveUpList() = viewModelScope.launch {
        val requestDataWrapper = requestResult {
            studentMarkedClasses =
                RetrofitClient.getService(ApiService::class.java).getStudentMarkedClasses()
        }
        // Carries only success or failure; the list itself is in studentMarkedClasses.
        giveUpList.postValue(requestDataWrapper)
    }
}
