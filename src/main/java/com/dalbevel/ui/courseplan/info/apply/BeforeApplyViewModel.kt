/*
 * Holds the state for the steps before applying to a course plan and loads its data: the student
 * protector from the network, pre-test questions from a bundled JSON asset, and the questionnaire
 * save result. Each loader starts a coroutine in viewModelScope, so its work is tied to the view
 * model's lifetime, and hands its result to a LiveData that the screen observes through postValue.
 */
package com.dalbevel.ui.courseplan.info.apply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.google.gson.Gson
import app.reflect.TypeToken
import app.network.ApiService
import app.network.ApiResponse
import com.dalbevel.model.courseplan.Choice
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanPreTest
import com.dalbevel.model.courseplan.CoursePlanStudentProtector
import app.courseplan3.readAssetText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class BeforeApplyViewModel : BaseViewModel() {
    var currentStep: Int = 0
    var coursePlan: CoursePlanBean? = null
    var applyCheck: CoursePlanApplyCheck? = null
    val count = MutableLiveData<Int>()
    val message = MutableLiveData<String>()
    val choice = MutableLiveData<Choice>()
    val loading = MutableLiveData<Boolean>()
    val tips = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val submitEnabled = MutableLiveData<Boolean>()
    val studentProtector = MutableLiveData<ApiResult<CoursePlanStudentProtector>>()
    val preTestList = MutableLiveData<List<CoursePlanPreTest>>()
    val saveResult = MutableLiveData<ApiResult<ApiResponse>>()

    /**
     * This runs on the IO dispatcher, and postValue is what lets the result be handed to observers
     * from that background thread.
     */
    fun getStudentProtector() = viewModelScope.launch(Dispatchers.IO) {
        val dataWrapper = requestResultCatching {
            RetrofitClient.getService(ApiService::class.java).getStudentProtector()
        }
        studentProtector.postValue(dataWrapper)
    }

    fun getTestQuestionList() = viewModelScope.launch(Dispatchers.IO) {
        // The pre-test questions are read from a local JSON file
        val json = readAssetText("plan_course_pre_test.json")
        // The anonymous TypeToken subclass passes the full List<CoursePlanPreTest> type to Gson. A
        // plain List class would lose the element type.
        val list: List<CoursePlanPreTest> = Gson().fromJson(json, object : TypeToken<List<CoursePlanPreTest>>() {}.type)
        preTestList.postValue(list)
    }

    /**
     * This one is launched without a dispatcher argument, so it runs on viewModelScope's default
     * dispatcher instead of Dispatchers.IO.
     */
    fun saveQuestionnaire() = viewModelScope.launch {
        val requestDataWrapper: ApiResult<ApiResponse> = requestResult {
            RetrofitClient.getService(ApiService::class.java).saveQuestionnaire()
        }
        saveResult.postValue(requestDataWrapper)
    }
}
