/*
 * Loads the wrong-book grade filter on an IO coroutine, flattens it into stage headers and grades,
 * picks a selected grade and reports the outcome through uiState, while two other methods upload
 * show-time statistics events. gradeItems and selectedGrade are written before the success state
 * is posted, so they are only ready once a state with hasGrades true arrives.
 */
package com.dalbevel.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.StEventMap
import com.dalbevel.model.WrongBookGradeGroup
import com.dalbevel.statistics.StUploader
import app.common.GradeStageMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.network.ApiService
import result.RetrofitClient
import app.util2.TimeUtil

class FeaturedWrongBookViewModel : BaseViewModel() {

    data class FeaturedWrongBookUiState(
        val timeStamp: Long = 0L,
        val hasGrades: Boolean = false,
        val exception: ApiException? = null
    )

    val uiState = MutableLiveData<FeaturedWrongBookUiState>()

    var gradeItems: List<Any>? = null
    var startTime: Long = 0L
        private set
    var lastTime: Long? = null
    var selectedGrade: String? = null

    fun getGradeList() {
        // The time is read before launching, so startTime and every state posted by this call
        // carry the same request-start value.
        val time = TimeUtil.getServerTimeMillis()
        startTime = time
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).getWrongBookGradeFilter()
            }
            if (result.isSuccess) {
                val grades = result.data?.grades
                // A missing or empty list is reported as a failure, and gradeItems and
                // selectedGrade keep their old values.
                if (grades.isNullOrEmpty()) {
                    uiState.postValue(
                        FeaturedWrongBookUiState(time, false, ApiException(0, "未获取到年级信息"))
                    )
                    return@launch
                }
                // Group grades by stage; each group starts with its stage header
                val grouped = grades.groupBy { grade ->
                    GradeStageMap.gradeToStage[grade]
                }
                // Example: grades G1, G2 in stage S1 and G3 in S2 become [header S1, G1, G2,
                // header S2, G3]. A grade with no stage mapping goes under a header with an empty
                // name.
                gradeItems = grouped.flatMap { (stage, stageGrades) ->
                    listOf(WrongBookGradeGroup(stage ?: "")) + stageGrades
                }
                // If the default name is absent or not in the list, the first grade is used; the
                // list is known to be non-empty here.
                val defaultGrade = grades.find { it == result.data?.defaultGradeName }
                selectedGrade = defaultGrade ?: grades.first()
                uiState.postValue(FeaturedWrongBookUiState(time, hasGrades = true, exception = null))
            } else {
                uiState.postValue(FeaturedWrongBookUiState(time, false, result.exception))
            }
        }
    }

    fun uploadNoteShowTime(time: Long) {
        // GlobalScope is not tied to this ViewModel, so the upload is not cancelled when the
        // ViewModel is cleared, and its result is ignored.
        GlobalScope.launch {
            val event = StEventMap().featuredNoteBookShow(time)
            requestResultCatching { StUploader.upload(event.map) }
        }
    }

    fun uploadShowTime(time: Long) {
        GlobalScope.launch {
            val event = StEventMap().featuredWrongBookShow(time)
            requestResultCatching { StUploader.upload(event.map) }
        }
    }

}
