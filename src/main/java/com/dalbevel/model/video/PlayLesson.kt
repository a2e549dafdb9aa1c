/*
 * Holds one playable lesson as a Parcelable so it can travel between Android components. Its
 * helper methods classify the item by its playType code and authType value, and isPlanStart also
 * uses the training schedule. Predicates read only the current field values, so changing playType
 * or authType changes their answers at once.
 */
package com.dalbevel.model.video

import android.os.Parcelable
import androidx.annotation.IntDef
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.util2.TimeUtil

@Parcelize
data class PlayLesson(
    var salesCourseGuid: String,
    var realCourseGuid: String,
    var textbookId: Int = 0,
    var playId: String,
    var combineLessonId: String = "",
    @PlayType var playType: Int,
    var authType: Int,
    var level: Int,
    var levelName: String? = "",
    var playName: String,
    var description: String? = null,
    var subjectId: Int = 0,
    var authCourseId: Int = 0,
    var courseCode: String = "",
    var labelId: Int? = null,
    var sectionList: MutableList<SectionInfo>? = null,
    var sectionInfo: String? = null,
    var training: Training? = null,
    var fromPage: Int? = null,
    var playExamPoint: Boolean = false,
    var startSectionId: String? = null,
    var lessonCover: String? = null,
    var gradeName: String? = null,
    var needCheckAuth: Boolean = false,
    var filterType: Int = -1,
    var hasMicro: Boolean = false,
    var goalVideo: List<String>? = null,
    //目标视频是否跳过
    var goalSkip:Boolean? = null,
    var previewBgImg: String? = null,
    var previewBgId: Int? = null,
    //背景图id
    var showTitle: Boolean? = null,
    //课程名称是否显示
    @IgnoredOnParcel
    var allSectionList: MutableList<Section>? = null,
    var isSpecialCourse:Boolean = false,
    @IgnoredOnParcel
    var isSpecialLesson:Boolean = false,
    var customLearnLevel: Int = 0,
    //自定义课程等级
    var customPlayId:String = "",
    var customId: Int? = null,
    //自定义课程等级id
    var microId: String? = null,
    var sameQuestionAfterLesson: Boolean = false,
    //课后是否做相同题目
    var viewType: String? = null,
    var specialName: String? = null,
    var specialTypeID: Int? = null,
    @IgnoredOnParcel
    var knowledgeQuestionData: KnowledgeQuestionData? = null,
    @IgnoredOnParcel
    var knowledgeWords: KnowledgeWordsData? = null,
) : Parcelable {
    // True only for codes 1 and 2.
    fun isLessonOrSegment() = playType == LESSON || playType == SEGMENT

    // Same set as isLessonOrSegment plus RECOMMEND (7), so every lesson or segment also counts as
    // free.
    fun isFreeCourse() = playType == LESSON || playType == SEGMENT || playType == RECOMMEND

    fun isCustomLearn() = playType == CUSTOM_LEARN

    // Covers codes 3, 4 and 5.
    fun isPlanCourse() = playType == PLAN || playType == PLAN_TEXTBOOK || playType == PLAN_TOPIC

    // Playback plan courses never count as started, and neither do non-plan items.
    fun isPlanStart(): Boolean {
        if (isPlanCourse() && !isPlayBack()) {
            // from 30 minutes before the start until 20 minutes after the end
            val start = (training?.startTime ?: 0L) - 1800000
            // When training is null, both bounds fall back to zero, giving -1800000..1200000. A
            // current epoch time lies outside that range, so the result is false.
            val end = (training?.endTime ?: 0L) + 1200000
            val now = TimeUtil.getServerTimeMillis()
            return (now in start..end)
        }
        return false
    }

    // Only these three authType values mark playback.
    fun isPlayBack() = (authType == 31 || authType == 33 || authType == 35)

    // With source retention, lint checks playType against this list at build time. Nothing is
    // enforced at runtime.
    @IntDef(LESSON, SEGMENT, PLAN, PLAN_TEXTBOOK, PLAN_TOPIC, EXAM, RECOMMEND, FEATURED, CUSTOM_LEARN,WRONG_RECOMMEND)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class PlayType

    // The codes are plain Ints compared with ==, so a new type must be added here and to PlayType.
    companion object {
        const val CUSTOM_LEARN = 9

        const val LESSON = 1
        const val SEGMENT = 2
        const val PLAN = 3
        const val PLAN_TEXTBOOK = 4
        const val PLAN_TOPIC = 5
        const val EXAM = 6
        const val RECOMMEND = 7
        const val FEATURED = 8
        const val WRONG_RECOMMEND = 11
        const val EXAM_HOT_QUESTION = 12
    }
}
