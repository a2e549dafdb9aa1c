/*
 * Loads the result for a scan code and builds playback lessons from the sections the user checked.
 * loadScanResult posts an ApiResult to scanResultLiveData, and some error codes are given a custom
 * display message first. buildPlayLessons reads the last loaded result and creates one PlayLesson
 * per level that has checked sections. It posts the list, possibly empty, to playLessonsLiveData.
 * scanCode and selectAll are also read and written by the activity.
 */
package com.dalbevel.ui.coursefree.scan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.ScanResultData
import com.dalbevel.model.ScanResultSection
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.SectionInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import result.ApiResult
import result.RetrofitClient

class CourseScanViewModel : BaseViewModel() {
    /**
     * Holds the code that was last requested; the activity compares against it to avoid reloading
     * the same code.
     */
    var scanCode: String? = null

    val selectAll = MutableLiveData(false)
    private val _playLessons = MutableLiveData<ArrayList<PlayLesson>>()
    val playLessonsLiveData: MutableLiveData<ArrayList<PlayLesson>>
        get() = _playLessons

    private val _scanResult = MutableLiveData<ApiResult<ScanResultData>>()
    val scanResultLiveData: MutableLiveData<ApiResult<ScanResultData>>
        get() = _scanResult

    fun loadScanResult(code: String): Job {
        return viewModelScope.launch {
            val result = requestResult {
                RetrofitClient.getApiService(ApiService::class.java).getCourseScanResult(code)
            }
            if (!result.isSuccess) {
                result.exception?.let {
                    // For this code the message is rebuilt from the error JSON, adding the course
                    // name from data.courseName in title marks when it is present.
                    if (it.code == 215009002) {
                        val data = JSONObject(result.exception?.json ?: "")
                        val courseData = data.optJSONObject("data")
                        val courseName = courseData?.optString("courseName")
                        val postText = if (courseName.isNullOrEmpty()) "" else "《${courseName}》"
                        it.displayMessage = "你尚未购买搜索小节对应的课程$postText,或者购买后尚未激活此课程"
                    }
                    if (it.code == 215009003){
                        it.displayMessage = "你的课程己失效，请购买最新课程。"
                    }
                }
            }
            // Success and failure are both posted, so the observer is the single place that
            // decides between content, empty and error.
            _scanResult.postValue(result)
        }
    }

    fun buildPlayLessons() {
        val playLessons = arrayListOf<PlayLesson>()
        // Uses the most recent value of the scan result, so the lessons follow whatever result the
        // list is showing.
        val data = _scanResult.value?.data
        if (data == null) {
            _playLessons.postValue(playLessons)
            return
        }
        data.levelList?.forEach {
            if (it.sectionList.isNullOrEmpty()) {
                return@forEach
            }
            val currentSectionInfo = collectCheckedSections(it.sectionList!!)
            // 1: scanned code refers to a lesson, 2: scanned code refers to a segment
            var scanCodeType = 1
            // A lesson id takes priority over a segment id. If both are missing, the empty list is
            // posted and the whole build stops, not just this level.
            if (!data.lessonId.isNullOrEmpty()) {
                scanCodeType = 1
            } else if (!data.segmentId.isNullOrEmpty()) {
                scanCodeType = 2
            } else {
                _playLessons.postValue(playLessons)
                return
            }
            // Type 2 (segment) maps to authType 111, and type 1 (lesson) maps to 112.
            var lessonType = if (scanCodeType == 2) 111 else 112
            val lessonName = if (scanCodeType == 1) data.lessonName else data.segmentName
            val lessonId = if (scanCodeType == 1) data.lessonId else data.segmentId
            val saleCourseGuid = it.salesCourseGuid
            // For example, type 1, sales guid "g7" and lesson id "L3" give "1-g7-L3". A null guid
            // is written as "null".
            val playId = "${scanCodeType}-${saleCourseGuid}-${lessonId ?: ""}"
            // Levels with no checked sections produce no lesson. Otherwise a header entry with the
            // level's name and indent 0 is put first.
            if (currentSectionInfo.isNotEmpty()) {
                currentSectionInfo.add(0, SectionInfo(sectionName = it.name, sectionId = "", indent = 0, playTime = 0, suggestTime = null, topicType = null, video = null, sectionGroup = null, sames = null, examples = null))
                val play = PlayLesson(
                    authCourseId = data.authCourseId,
                    salesCourseGuid = saleCourseGuid ?: "", realCourseGuid = saleCourseGuid ?: "",
                    playName = lessonName ?: "",
                    playId = lessonId ?: "",
                    combineLessonId = playId,
                    playType = scanCodeType,
                    subjectId = _scanResult.value?.data?.subjectId ?: 0,
                    authType = lessonType,
                    description = it.thematic ?: "",
                    textbookId = it.textbookId,
                    level = it.level,
                    sectionList = currentSectionInfo
                )
                playLessons.add(play)
            }
        }
        _playLessons.postValue(playLessons)
    }

    /**
     * Walks the sections in pre-order. A leaf is added if it is checked, and a parent is added
     * just before its descendants only when at least one of them was collected. The parent's own
     * flag is ignored: with parent P and children A (checked) and B (unchecked), the result is [P,
     * A].
     */
    private fun collectCheckedSections(sections: List<ScanResultSection>): MutableList<SectionInfo> {
        val result = mutableListOf<SectionInfo>()
        sections.forEach { section ->
            if (section.children.isNullOrEmpty()) {
                if (section.isChecked) {
                    result.add(toSectionInfo(section))
                }
            } else {
                val childChecked = collectCheckedSections(section.children)
                if (childChecked.isNotEmpty()) {
                    result.add(toSectionInfo(section))
                    result.addAll(childChecked)
                }
            }
        }
        return result
    }

    /**
     * A null sectionId becomes an empty string, and indent is copied from section.intent.
     */
    private fun toSectionInfo(section: ScanResultSection): SectionInfo {
        return SectionInfo(
            sectionId = section.sectionId ?: "",
            sectionName = section.sectionName,
            indent = section.intent,
            playTime = section.playTime, suggestTime = null, topicType = null, video = null, sectionGroup = null, sames = null, examples = null
        )
    }
}
