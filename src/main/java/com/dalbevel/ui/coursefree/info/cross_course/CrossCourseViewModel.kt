/*
 * Loads three kinds of data over the network on IO coroutines and posts each as an ApiResult to
 * its own LiveData: a paged label search, play details for one lesson turned into a PlayLesson,
 * and contact-teacher info. The search copies course-level IDs onto each lesson, and getPlayInfo
 * later reads those IDs back from the lesson. getPlayInfo is gated by a loading flag that only
 * setLoading clears, so the caller must reset it after handling a play result.
 */
package com.dalbevel.ui.coursefree.info.cross_course

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.ContactTeacherInfo
import com.dalbevel.model.LabelLesson
import com.dalbevel.model.LabelLessonInfo
import com.dalbevel.model.SearchLabelResult
import com.dalbevel.model.video.PlayLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class CrossCourseViewModel : BaseViewModel() {
    private val searchLabelLiveData: MutableLiveData<ApiResult<SearchLabelResult>> =
        MutableLiveData()

    private val playLessonLiveData: MutableLiveData<ApiResult<PlayLesson>> = MutableLiveData()
    private val contactTeacherLiveData: MutableLiveData<ApiResult<ContactTeacherInfo>> = MutableLiveData()
    /**
     * Next search page to request; starts at 1 and is raised only after a successful search.
     */
    var page: Int = 1
    /**
     * Set by getPlayInfo and never cleared inside this class; only setLoading(false) allows
     * another play request.
     */
    private var loading: Boolean = false


    fun getContactTeacherInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                RetrofitClient.getService(ApiService::class.java).getContactTeacherInfo()
            }
            contactTeacherLiveData.postValue(result)
        }
    }


    fun getSearchLabelLiveData(): MutableLiveData<ApiResult<SearchLabelResult>> {
        return searchLabelLiveData
    }

    fun getPlayLiveData(): MutableLiveData<ApiResult<PlayLesson>> {
        return playLessonLiveData
    }

    fun getContactTeacherLiveData(): MutableLiveData<ApiResult<ContactTeacherInfo>> {
        return contactTeacherLiveData
    }

    fun getPlayInfo(labelLesson: LabelLesson,index:Int) {
        // Further calls are dropped until setLoading(false) runs, whether the earlier request
        // succeeded or failed.
        if (loading) return
        loading = true

        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                // authID, levelID and saleID here were copied onto the lesson by
                // requestSearchLabel.
                val playInfo = RetrofitClient.getService(ApiService::class.java).getPlayInfo(
                    labelLesson.authID,
                    labelLesson.levelID,
                    labelLesson.playID,
                    labelLesson.saleID,
                    labelLesson.textbookID
                )
                createPlayLesson(playInfo,labelLesson,index)
            }
            playLessonLiveData.postValue(result)
        }

    }

    private fun createPlayLesson(playInfo: LabelLessonInfo, labelLesson: LabelLesson,index:Int): PlayLesson {
        // For playType 1, salesCourseGuid "g" and playId 7, this gives "1-g-7". Any other type,
        // for example textbookId 3, levelId 4 and playId 7, gives "2-3-4-7".
        val videoId = if (playInfo.playType == 1)
            "1-" + playInfo.salesCourseGuid + "-" + playInfo.playId
        else
            "2-" + playInfo.textbookId + "-" + playInfo.levelId + "-" + playInfo.playId
        return PlayLesson(
            playInfo.salesCourseGuid,
            playInfo.realCourseGuid,
            playInfo.textbookId,
            playInfo.playId,
            videoId,
            playInfo.playType, playInfo.authType, playInfo.levelId,
            playName = labelLesson.lessonName,
            subjectId = playInfo.subjectId,
            authCourseId = playInfo.authID,
            courseCode = playInfo.courseCode
        )
    }

    fun requestSearchLabel(refresh: Boolean, labelId: Int, levelID: Int,courseCode:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResult {
                // Requests the current page with 20 items per page.
                val cacheSearchLabelCourseId = RetrofitClient.getService(ApiService::class.java)
                    .searchLabel(labelId, refresh, page, 20, levelID, courseCode)
                /*
                    给Lesson的saleId、levelId、authId赋值
                     */
                for (courseInfo in cacheSearchLabelCourseId.list) {
                    // Each lesson takes its parent course's IDs so that getPlayInfo can work from
                    // the lesson alone.
                    for (lesson in courseInfo.lesson) {
                        lesson.saleID = courseInfo.saleID
                        lesson.levelID = courseInfo.levelID
                        lesson.authID = courseInfo.authID
                    }
                }
                cacheSearchLabelCourseId
            }
            // A failed page is not skipped; the next call asks for the same page number again.
            if (result.isSuccess()) {
                page++
            }
            searchLabelLiveData.postValue(result)
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

}
