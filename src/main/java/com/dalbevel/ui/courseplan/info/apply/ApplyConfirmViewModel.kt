/*
 * Loads the trainings a student can apply to for the chosen course plan and level, then submits an
 * application for the selected training. Set coursePlan and level before calling
 * getCoursePlanApplyConfirmData, because missing values go to the server as -1 or "". That call
 * fills studentProtector and canApplyTrainings. coursePlanConfirmApply then sends
 * selectedTraining, which the caller picks from those trainings. Results reach the UI only through
 * the two LiveData fields.
 */
package com.dalbevel.ui.courseplan.info.apply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.TimeUtil
import com.dalbevel.model.courseplan.CanApplyTrainingBean
import com.dalbevel.model.courseplan.CanApplyTrainings
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.CoursePlanStudentProtector
import com.dalbevel.model.courseplan.LevelBean
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class ApplyConfirmViewModel : BaseViewModel() {
    var coursePlan: CoursePlanBean? = null

    /**
     * Starts as an empty LevelBean, so its fields can be read without null checks; any null field
     * is sent as -1 or "".
     */
    var level: LevelBean = LevelBean()

    val canApplyTrainingsLiveData = MutableLiveData<ApiResult<CanApplyTrainings>>()

    val confirmApplyLiveData = MutableLiveData<ApiResult<ApiResponse>>()

    var isAgreed: Boolean = false

    var canApplyTrainings: CanApplyTrainings? = null

    var selectedTraining: CanApplyTrainingBean? = null

    var studentProtector: CoursePlanStudentProtector? = null

    /**
     * The request is sent even with nothing selected; then both the sale id and the training id go
     * out as -1.
     */
    fun coursePlanConfirmApply() = viewModelScope.launch {
        val requestDataWrapper = requestResult {
            RetrofitClient.getService(ApiService::class.java).createService(
                UserUtils.instance.user.userID,
                level.edition ?: "",
                coursePlan?.levelKey ?: "",
                selectedTraining?.saleId ?: -1,
                selectedTraining?.id ?: -1,
                level.teachingProgressId
            )
        }
        confirmApplyLiveData.postValue(requestDataWrapper)
    }

    /**
     * studentProtector is fetched first inside the same block, so if that call throws, the
     * trainings request is never made.
     */
    fun getCoursePlanApplyConfirmData() = viewModelScope.launch(Dispatchers.IO) {
        val canApplyTrainingsDataWrapper = requestResultCatching {
            studentProtector = RetrofitClient.getService(ApiService::class.java)
                .getStudentProtector()
            RetrofitClient.getService(ApiService::class.java).getCanApplyTrainings(
                coursePlan?.seasonId ?: -1,
                level.grade ?: -1,
                coursePlan?.subject ?: "",
                coursePlan?.saleMode ?: "",
                level.cycleDay ?: -1,
                level.startTime ?: "",
                level.endTime ?: ""
            )
        }
        // The trainings are cached and trimmed only on success. A start time containing a space
        // keeps only the text before the first space; one without a space stays whole.
        if (canApplyTrainingsDataWrapper.isSuccess()) {
            canApplyTrainings = canApplyTrainingsDataWrapper.data
            canApplyTrainings?.trainings?.let {
                if (it.isNotEmpty()) {
                    // Keep only the date part of each start time
                    it.forEach { training ->
                        training.startTime = training.startTime?.split(" ")?.get(0)
                    }
                }
            }
        }
        // Posted whether or not the request succeeded, so observers also see failures.
        canApplyTrainingsLiveData.postValue(canApplyTrainingsDataWrapper)
    }

    /**
     * Returns "" when there is no plan or its seasonType is null or empty. Other season types show
     * their first character in brackets. The two listed types show start and end reformatted from
     * yyyy-MM-dd to M.d, joined by a dash, with a trailing space.
     */
    fun getSeasonLabel(): String {
        val coursePlan = coursePlan ?: return ""
        val type = coursePlan.seasonType.takeIf { !it.isNullOrEmpty() } ?: return ""
        val head = type.substring(0, 1)
        if (head !in arrayOf("寒", "暑")) {
            return "【$head】"
        }
        // Winter and summer seasons show their date range instead
        return TimeUtil.reformatDate(
            coursePlan.startDayHasYear,
            "yyyy-MM-dd",
            "M.d"
        ) + "-" + TimeUtil.reformatDate(
            coursePlan.endDayHasYear,
            "yyyy-MM-dd",
            "M.d"
        ) + " "
    }
}
