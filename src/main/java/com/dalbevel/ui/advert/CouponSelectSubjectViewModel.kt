/*
 * Looks up a guide course for a subject name and publishes it, together with its level listening
 * info, through liveData. It also reports how long the user stayed on subject selection.
 * getGuideCourseInfo makes two calls in order on the IO dispatcher: first the guide course info,
 * then the level data keyed by that info's authID and authType. buildLevelListenInfo and
 * normalizeCourseName shape the two responses into a Course and LevelListenInfo pair. Any
 * exception inside requestResultCatching becomes the posted result instead.
 */
package com.dalbevel.ui.advert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import app.base.BaseViewModel
import app.util2.TimeUtil
import result.ApiResult
import result.RetrofitClient
import com.dalbevel.model.CourseLevelInfoData
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.model.StEventMap
import com.dalbevel.model.video.Course
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CouponSelectSubjectViewModel : BaseViewModel() {
    /**
     * Set by callers and read only inside updateStayTime's coroutine, so the value reported is the
     * one present when that coroutine runs.
     */
    var stayTime: Long = 0
    val liveData = MutableLiveData<ApiResult<Pair<Course, LevelListenInfo>>>()

    private fun buildLevelListenInfo(
        data: CourseLevelInfoData,
        levelId: Int,
        listenType: Int,
    ): LevelListenInfo? {
        // Returns null when levelList is null or has no entry whose level equals levelId; the
        // caller turns that null into an ApiException.
        val currentLevel = data.levelList?.firstOrNull { it.level == levelId } ?: return null
        return LevelListenInfo(currentLevel, listenType, data.levelList ?: return null)
    }

    // Drops the leading digits and dashes and the word "课程" from the course name
    private fun normalizeCourseName(courseName: String): String {
        // Example: "01-Math课程" gives first non-digit index 3, so "Math课程" becomes "Math". A name
        // made only of digits and dashes yields -1, so start falls back to 0 and the whole name is
        // kept.
        val start = courseName.indexOfFirst { it !in "1234567890-" }.let { index ->
            if (index >= 0) index else 0
        }
        return courseName.substring(start, courseName.length).replace("课程", "")
    }

    fun getGuideCourseInfo(subjectName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var courseId: String? = null
            val dataWrapper = requestResultCatching {
                val info = RetrofitClient.getService(app.network.ApiService::class.java).getLearnGuideCourseInfo(subjectName)
                // An authID of 0 or a missing id stops here, before the second request is made.
                if (info.authID == 0 || info.id.isNullOrEmpty()) {
                    throw ApiException(0, "没有符合的课程")
                }
                // Assigned before the later steps that can throw, so a failed level lookup still
                // carries the course id through setFlag.
                courseId = info.id
                val data = RetrofitClient.getService(app.network.ApiService::class.java).getCourseLevelByAuth(info.authID, info.authType)
                val levelListenInfo = buildLevelListenInfo(data, info.levelID, info.listenType)
                    ?: throw ApiException(0, "课程数据错误")
                info.run {
                    Course(
                        termCode,
                        authID,
                        data.closeTime,
                        normalizeCourseName(courseName),
                        null,
                        gradeCh,
                        false,
                        false,
                        null,
                        subjectID,
                    )
                } to levelListenInfo
            }
            // courseId stays null if the first request failed or was rejected above.
            dataWrapper.setFlag(courseId)
            liveData.postValue(dataWrapper)
        }
    }

    fun updateStayTime() {
        // Launched on GlobalScope rather than viewModelScope, so the report is not cancelled when
        // this view model is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.requestSafe {
                StEventMap().selectSubjectTime(stayTime, TimeUtil.getServerTime()).let {
                    // Uses a separately built client with a connect timeout of 3 and retries
                    // turned off, instead of the shared service.
                    RetrofitClient.newBuilder().setConnectTimeout(3).retryOnFailure(false)
                        .create(app.network.ApiService::class.java).reportStats(it.map)
                }
            }
        }
    }
}
