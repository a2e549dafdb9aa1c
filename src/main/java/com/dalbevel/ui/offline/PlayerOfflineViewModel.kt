/*
 * Builds the offline play catalogue for a list of downloaded lessons and publishes it through
 * sectionListLiveData. getSectionInfo runs buildSections on the IO dispatcher. buildSections reads
 * each lesson's stored section JSON from DownloadDao, toSections turns each entry into a Section
 * with a decrypted play key, and linkSections chains the combined list and recomputes
 * totalPlayTime. playLessons must be assigned before getSectionInfo is called.
 */
package com.dalbevel.ui.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.download.dao.DownloadDao
import com.google.gson.Gson
import app.reflect.TypeToken
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.AESCrypt
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.model.video.SectionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult

class PlayerOfflineViewModel:BaseViewModel() {
    lateinit var playLessons: ArrayList<PlayLesson>
    lateinit var section: Section
    val sectionListLiveData = MutableLiveData<ApiResult<ArrayList<Section>>>()
    /**
     * Reset and summed by linkSections on every build; it counts every section's playTime,
     * playable or not, with a missing value counted as 0.
     */
    var totalPlayTime: Int = 0
        private set

    /**
     * Failed and empty results are reported with the first lesson's ids, using the text "null"
     * when a value or the lesson is missing. The wrapper is posted in every case, so observers
     * must check isSuccess themselves.
     */
    fun getSectionInfo() = viewModelScope.launch {
        val dataWrapper = withContext(Dispatchers.IO) {
            requestResultCatching {
                buildSections(playLessons)
            }
        }
        if (!dataWrapper.isSuccess) {
            val lesson = playLessons.firstOrNull()
            val error = dataWrapper.exception
            CrashReportCenter.reportCoded(
                "offline getSectionList fail",
                "离线播放目录加载失败",
                error?.code ?: 0,
                error?.errorMessage ?: "离线课程数据异常",
                error,
                mapOf(
                    "playId" to (lesson?.playId ?: "null"),
                    "combineLessonId" to (lesson?.combineLessonId ?: "null"),
                    "playType" to (lesson?.playType ?: "null")
                )
            )
        } else {
            val list = dataWrapper.data
            if (list.isNullOrEmpty()) {
                val lesson = playLessons.firstOrNull()
                CrashReportCenter.reportEventWithExtras(
                    "offline getSectionList empty",
                    "离线播放目录为空",
                    mapOf(
                        "playId" to (lesson?.playId ?: "null"),
                        "combineLessonId" to (lesson?.combineLessonId ?: "null")
                    )
                )
            }
        }
        sectionListLiveData.postValue(dataWrapper)
    }

    private fun buildSections(list: ArrayList<PlayLesson>):ArrayList<Section> {
        val sections = ArrayList<Section>()
        // Each lesson's sectionInfo is overwritten with the stored copy, which is null when no
        // download record is found. Lessons without it add no sections. All lessons append to one
        // list, so link indices span lessons.
        list.forEach { lesson ->
            val l = DownloadDao.getInstance(MainApplication.getInstance()).getLessonById(lesson.combineLessonId, true)
            lesson.sectionInfo = l?.sectionInfo
            lesson.sectionInfo?.let { json->
                val s = Gson().fromJson<List<SectionInfo>>(json, object:
                    TypeToken<List<SectionInfo>>(){}.type)
                sections.addAll(toSections(lesson,s))
            }
        }
        return linkSections(sections)
    }

    // Sums the play time and links each section to the nearest playable section before and after it.
    private fun linkSections(list: ArrayList<Section>):ArrayList<Section> {
        val size = list.size
        totalPlayTime = 0
        var isError = true
        list.forEachIndexed { index, section ->
            totalPlayTime += section.playTime ?: 0
            if (section.sectionType != 0)
                isError = false
            if (index != 0) {
                // Scanning down to -1 makes -1 the result when no earlier section is playable; the
                // first section never gets preSectionIndex assigned here.
                for (i in index - 1 downTo -1) {
                    if (i == -1 || list[i].sectionType != 0) {
                        section.preSectionIndex = i
                        break
                    }
                }
            }
            if (index != size - 1) {
                // A non-playable entry sets -1 until a playable one is found, so the value ends as
                // the nearest later playable index or -1. For sectionTypes [1,0,1], index 0 gets
                // next 2 and index 2 gets pre 0. The last section is left unassigned.
                for (i in index + 1 until size) {
                    if (list[i].sectionType != 0) {
                        section.nextSectionIndex = i
                        break
                    } else {
                        section.nextSectionIndex = -1
                    }
                }
            }
        }
        // Also thrown for an empty list, since isError starts true and only a section with a
        // nonzero sectionType clears it.
        if (isError)
            throw ApiException(0, "该课程无可播放视频")
        return list
    }

    private fun toSections(lesson: PlayLesson, list: List<SectionInfo>) = list.map {
        // The key is decrypted with mode 1 and written onto the video object itself, the same
        // object handed to the Section below. A section without video keeps a null playKey.
        val key: String?= it.video?.let { video ->
            AESCrypt.cryptString(MainApplication.getInstance(), video.videoKey, 1)
        }
        it.video?.playKey = key
        // Lesson-level fields are copied onto every section of that lesson; a missing topicType
        // becomes 0.
        val section = Section(
            combineLessonId = lesson.combineLessonId,
            playId = lesson.playId,
            lessonName = lesson.playName,
            playType = lesson.playType,
            salesCourseGuid = lesson.salesCourseGuid,
            realCourseGuid = lesson.realCourseGuid,
            textbookId = lesson.textbookId,
            level = lesson.level,
            authType = lesson.authType,
            subjectId = lesson.subjectId,
            sectionId = it.sectionId,
            sectionName = it.sectionName,
            indent = it.indent,
            topicType = it.topicType ?: 0,
            playTime = it.playTime,
            suggestTime = it.suggestTime,
            video = it.video,
            examples = it.examples,
            sames = it.sames
        )
        // Only sections with a decrypted play key are playable.
        if (!section.video?.playKey.isNullOrEmpty()) {
            section.sectionType = 1
        }
        return@map section
    }
}
