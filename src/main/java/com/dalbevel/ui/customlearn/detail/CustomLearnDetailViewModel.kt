/*
 * Loads the screen's data in viewModelScope coroutines and posts each ApiResult to a LiveData that
 * the activity observes. The activity must set packageId, subjectId and gradeName before calling
 * getCourseList, because the request and buildPlayLesson read them. getSection records the
 * selected course and flattens the response into a list in which each title is followed by its
 * items. In both requests an empty response throws an ApiException inside requestResult.
 */
package com.dalbevel.ui.customlearn.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.base.BaseViewModel
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.CustomCourse
import com.dalbevel.model.CustomSectionTitle
import com.dalbevel.model.CustomSectionWrapper
import com.dalbevel.model.video.PlayLesson
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient as ApiServiceProvider

/**
 * 自主学习详情页 ViewModel
 * - 加载套餐下课程列表
 * - 根据课程加载章节（标题及其下各节）
 */
class CustomLearnDetailViewModel : BaseViewModel() {
    /**
     * Used for the course request and passed as customId when a lesson is built.
     */
    var packageId: Int = 0
    var subjectId: Int? = null
    var gradeName: String? = null

    val courseListLiveData = MutableLiveData<ApiResult<List<CustomCourse>>>()
    /**
     * Holds CustomSectionTitle and CustomSectionWrapper objects in display order, so the element
     * type is Any.
     */
    val sectionListLiveData = MutableLiveData<ApiResult<List<Any>>>()

    /**
     * Only getSection sets it; the activity reads it to retry and to build a lesson.
     */
    var selectedCourse: CustomCourse? = null
        private set

    fun getCourseList() {
        viewModelScope.launch {
            // postValue hands the result to observers on the main thread.
            courseListLiveData.postValue(
                requestResult {
                    val list = ApiServiceProvider.getApiService(ApiService::class.java).getCustomCourses(packageId)
                    if (list.isEmpty()) throw ApiException(0, "课程数据异常")
                    return@requestResult list
                }
            )
        }
    }

    fun getSection(course: CustomCourse) {
        // Set before the launch, so a failed request still leaves the course selected for retry.
        selectedCourse = course
        viewModelScope.launch {
            sectionListLiveData.postValue(
                requestResult {
                    val sections = ApiServiceProvider.getApiService(ApiService::class.java).getSectionData(
                        course.courseId.toString(),
                        9,
                        60,
                        null,
                        0,
                        null,
                        null,
                        null
                    )
                    if (sections.isEmpty()) throw ApiException(0, "课程数据异常")

                    // 章节信息在每个 section.name，其下各节在 section.sectionList
                    val dataList = mutableListOf<Any>()
                    sections.forEach { section ->
                        val items = section.sectionList ?: return@forEach
                        // A null name becomes an empty title.
                        val title = CustomSectionTitle(section.name.orEmpty(), section.playId)
                        dataList.add(title)
                        // Every wrapper shares its group's title instance, which updateTitle later
                        // reads back.
                        dataList.addAll(items.map { item -> CustomSectionWrapper(title, item) })
                    }
                    return@requestResult dataList
                }
            )
        }
    }

    /**
     * Builds a lesson for the whole course that starts at startId; 9 and 60 match the arguments
     * getSection sends, and a null subjectId becomes 0.
     */
    fun buildPlayLesson(course: CustomCourse, startId: String): PlayLesson {
        return PlayLesson(
            course.courseId.toString(),
            "",
            0,
            course.courseId.toString(),
            "",
            9,
            60,
            -1,
            playName = course.title,
            subjectId = subjectId ?: 0,
            startSectionId = startId,
            gradeName = gradeName,
            customId = packageId,
        )
    }
}
