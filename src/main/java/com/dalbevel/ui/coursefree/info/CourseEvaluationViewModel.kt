/*
 * Holds a course evaluation form's state (two ratings, the text in content and the lesson being
 * rated) and reports outcomes through LiveData. The screen calls validateContent and watches
 * validationResult before calling submitEvaluation, which needs playLesson set. addShowTimes sends
 * a separate counter request whose result is dropped.
 */
package com.dalbevel.ui.coursefree.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.zenvaro.http.exception.ApiException
import com.dalbevel.model.video.PlayLesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class CourseEvaluationViewModel : BaseViewModel() {
    lateinit var playLesson: PlayLesson
    /**
     * Ratings stay 0 until picked, and validateContent treats any value of 0 or less as
     * unselected.
     */
    var attractiveness = 0
    var effect = 0
    val content = MutableLiveData<String>()
    val validationResult = MutableLiveData<ApiResult<Boolean>>()
    val submitResult = MutableLiveData<ApiResult<Boolean>>()

    fun addShowTimes() {
        viewModelScope.launch(Dispatchers.IO) {
            requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).addCourseCommentTimesV1()
            }
        }
    }

    /**
     * Checks run in order and the first failing one sets the message. So "aaaaaaaaaaaa" (12
     * letters) passes the length checks and is reported for the five-in-a-row repeat before the
     * letters-only rule is reached. Results are posted rather than set.
     */
    fun validateContent() {
        val contentStr = content.value
        var msg: String? = null
        when {
            attractiveness <= 0 -> msg = "请选择该课程的吸引力"
            effect <= 0 -> msg = "请选择听完该课程后的效果"
            (contentStr?.length ?: 0) <= 0 -> msg = "请输入评价内容"
            // The earlier empty check guarantees contentStr is non-null here. Its length must then
            // fall within 10 to 150 inclusive.
            contentStr!!.length > 150 -> msg = "评价内容最多150个字"
            contentStr.length < 10 -> msg = "评价内容不能少于10个字"
            "(.)\\1{4}".toRegex().containsMatchIn(contentStr) -> msg = "评价内容不能有连续重复5个以上字符"
            contentStr.matches("^[^0-9a-zA-Z\u4E00-\u9FA5]*$".toRegex()) -> msg = "评价内容不能全是符号"
            contentStr.matches("^[a-zA-Z]*$".toRegex()) -> msg = "评价内容不能全是字母"
            contentStr.matches("^[0-9]*$".toRegex()) -> msg = "评价内容不能全是数字"
        }
        if (msg != null) {
            validationResult.postValue(ApiResult(ApiException(0, msg)))
        } else {
            validationResult.postValue(ApiResult(true))
        }
    }

    fun submitEvaluation() {
        viewModelScope.launch(Dispatchers.IO) {
            // Sent as -1 for LESSON; otherwise the lesson level is sent.
            val vType = if (playLesson.playType == PlayLesson.LESSON) -1 else playLesson.level
            val result = requestResultCatching {
                RetrofitClient.getService(ApiService::class.java).addCourseCommentV1(
                    content = content.value ?: "",
                    score = attractiveness,
                    score2 = effect,
                    courseGuid = if (playLesson.playType == PlayLesson.LESSON) playLesson.realCourseGuid else playLesson.textbookId.toString(),
                    lessonGuid = playLesson.playId,
                    type = if (playLesson.isSpecialCourse) 3 else 2,
                    source = 5,
                    level = vType,
                    salesCourseGuid = playLesson.salesCourseGuid
                )
            }
            // postValue is used because this coroutine runs on Dispatchers.IO, not the main
            // thread.
            if (result.isSuccess()) {
                submitResult.postValue(ApiResult(true))
            } else {
                submitResult.postValue(ApiResult(result.error()))
            }
        }
    }
}
