/*
 * Drives a course plan menu. It checks whether the user may apply for a sale, fetches the first
 * class state, picks the stored training by time window, and gives up the service. Each request
 * runs on the IO dispatcher and hands its outcome to LiveData through postValue. setTrainingInfo
 * should run first, because the first class state request, the give up request and both time
 * checks read the stored training and classId; without it the requests send -1 and the checks
 * return null.
 */
package com.dalbevel.ui.coursecustom.cutom_info.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.TimeUtil
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class CoursePlanMenuViewModel : BaseViewModel() {
    /**
     * Set only after a successful sale check, even when that reply's serviceStatus is false.
     */
    var applyCheck: CoursePlanApplyCheck? = null

    /**
     * Runs two requests in sequence and reports every outcome, success included, as an
     * ApiException on errorData: a failed request posts its own error or code 0, a missing or
     * inactive service posts -10001, no filled survey posts -10004, and a filled survey posts
     * -10005.
     */
    fun applyCheck(saleId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).run {
                    // A missing user is sent as -1 rather than stopping the request.
                    val userId = UserUtils.getInstanceHolder().loadUser()?.userID ?: -1
                    checkSale(userId, saleId)
                }
            }
            if (!result.isSuccess) {
                errorData.postValue(result.error ?: ApiException(0, "获取信息失败"))
                return@launch
            }
            applyCheck = result.data
            val check = applyCheck
            if (check == null || !check.serviceStatus) {
                errorData.postValue(ApiException(-10001, ""))
                return@launch
            }
            //判断是否有已填写的问卷调查
            val questionnaireResult = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).hasQuestionnaire()
            }
            if (!questionnaireResult.isSuccess) {
                errorData.postValue(questionnaireResult.error ?: ApiException(0, "获取信息失败"))
                return@launch
            }
            if (questionnaireResult.data?.hasSurvey != true) {
                errorData.postValue(ApiException(-10004, ""))
                return@launch
            }
            errorData.postValue(ApiException(-10005, ""))
        }
    }

    /**
     * Null until setTrainingInfo, so requests fall back to -1.
     */
    private var classId: Int? = null

    /** List position of the training last chosen through the menu manager (selectTrainingItem). */
    var selectedPosition: Int = -1
        private set

    fun selectItem(position: Int) {
        selectedPosition = position
    }

    val hasFirstTrainingStartedResult = MutableLiveData<ApiResult<Int>>()
    fun hasFirstTrainingStarted() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                RetrofitClient.getService(ApiService::class.java)
                    .getFirstClassState(classId ?: -1)
            }
            hasFirstTrainingStartedResult.postValue(result)
        }
    }

    private var training: TrainingBean? = null
    fun setTrainingInfo(training: TrainingBean?, classId: Int?) {
        this.training = training
        this.classId = classId
    }

    fun getInProgressTraining(): TrainingBean? {
        val startTime = training?.startTime
        if (startTime?.toLong() == null) return null
        val currentTime = TimeUtil.getServerTimeMillis()
        // Returns the training until 900000 ms after start with no lower bound; with start
        // 1,000,000 it is returned for any server time up to 1,899,999.
        if (currentTime < startTime.toLong() + 900000) return training
        return null
    }

    fun getUpcomingTraining(): TrainingBean? {
        val startTime = training?.startTime
        if (startTime?.toLong() == null) return null
        val currentTime = TimeUtil.getServerTimeMillis()
        // Returns the training only when now is more than 1,800,000 ms before start; with start
        // 10,000,000, time 8,199,999 returns it and 8,200,000 returns null.
        if (currentTime < startTime.toLong() - 30 * 60 * 1000/*开始前半小时提示*/) return training
        return null
    }

    val errorData = MutableLiveData<ApiException>()
    val giveUpResult = MutableLiveData<ApiResult<ApiResponse>>()
    fun coursePlanGiveUpService() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                RetrofitClient.getService(ApiService::class.java).giveUpService(classId ?: -1)
            }
            giveUpResult.postValue(result)
        }
    }

    companion object
}
