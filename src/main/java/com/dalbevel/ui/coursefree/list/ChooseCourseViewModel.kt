/*
 * Loads course-filter subjects for three fixed grades on an IO coroutine and posts the outcome to
 * resultLiveData. Each grade's subjects are fetched one after another with subjectKeyword and the
 * newHome style flag, and are written onto the shared GradeType objects. Grades with no subjects
 * are then dropped from the posted list, and requestResultCatching wraps the whole block into an
 * ApiResult.
 */
package com.dalbevel.ui.coursefree.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService as JdApiService
import app.base.BaseViewModel
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.GradeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import result.ApiResult
import result.RetrofitClient

class ChooseCourseViewModel : BaseViewModel() {
    var keyword = ""

    var subjectKeyword = ""

    private var grades = listOf(
        GradeType("高中"),
        GradeType("初中"),
        GradeType("小学"),
    )

    val resultLiveData = MutableLiveData<ApiResult<List<GradeType>>>()

    fun requestInfo() {
        // The flag is read on the calling thread before the coroutine starts, and a null style
        // value counts as false.
        val newHome = DataStoreProperty.commonConfig.styles.newHome ?: false
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper: ApiResult<List<GradeType>> = requestResultCatching {
                // Each assignment mutates the GradeType held in grades, so subjects from a
                // previous call stay on these objects until they are overwritten.
                grades.forEach {
                    Logger.log("horizonCourseFilter  #$it")
                    it.subjects =
                        RetrofitClient.getService(JdApiService::class.java).getCourseFilterForUser(it.name, subjectKeyword, newHome)
                }
                // Drops grades with null or empty subjects from this result only; the field keeps
                // every grade, so later calls query them all again.
                val filtered = grades.filter { gradeType ->
                    gradeType.subjects?.isNotEmpty() ?: false
                }

                return@requestResultCatching filtered
            }
            // postValue is used because this runs on Dispatchers.IO, not on the main thread.
            resultLiveData.postValue(dataWrapper)
        }
    }
}
