/*
 * Holds the data for one course catalog entry and derives from it the ids, type codes and learning
 * steps that callers read. Values come in through the primary constructor, or through the empty
 * constructor for entries the caller fills in later. initSectionType sets sectionType from the
 * video key and sectionId, and initSectionStep reads sectionType, so it should run afterwards. The
 * guid and type functions branch on playType, and some also on authType. reset puts the neighbour
 * and group indexes back to their unset values.
 */
package com.dalbevel.model.video

import androidx.annotation.IntDef
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

data class Section(
    var combineLessonId: String,
    var playId: String,
    var lessonName: String,
    var playType: Int = 0,
    var salesCourseGuid: String,
    var realCourseGuid: String,
    var textbookId: Int = 0,
    var authId: Int = 0,
    //培训id
    var trainingId: Int = 0,
    //是否按时间学习
    var fixTimeTraining: Int? = null,
    var trainingType: Int? = null,

    var customId: Int? = null,
    var textbookOrder: Int = -1,
    var level: Int = -1,

    var authType: Int = 0,
    var subjectId: Int = 0,
    var sectionId: String,
    var sectionName: String? = null,
    var indent: Int? = null,

    var topicType: Int = 0,
    var playTime: Int? = null,
    var freeTime: Int? = -1,
    var listenTime: Int? = 0,
    var suggestTime: Int? = null,
    var examples: List<Example>? = null,
    var sames: List<Example>? = null,
    var video: Video? = null,
    var cover: String? = null,
    var teacher: String? = null,
    var cellRand: Long = 0, //知识点所属的章节随机数
    var lessonRand: Long = 0, //课次时间戳
    var isFinish: Boolean = false,
    //1:视频课程，2:测验试卷，3:健康指导课
    var contentType: Int = 0,
    //0：免费，1：收费
    val freeType: Int = 0,
    val vipType: Int = 0,
    //用户记录上一个和下一个课次的index
    var preSectionIndex: Int = -1,
    var nextSectionIndex: Int = -1,
    //必学课程里面上一个和下一个课程的index
    var mustLearnPreIndex: Int = -1,
    var mustLearnNextIndex: Int = -1,
    var planLevel: String? = null, //当前课程的学习计划等级（零基础弱一点、零基础强一些）
    var gradeName: String? = null, //当前课程的学习计划年级名称（例如：小学数学五年级秋季）

    var sectionGroup: String? = null, //当前课程的学习计划分组 日期
    var groupFirstSectionIndex: Int = -1, //当前课程的学习计划分组，第一个section在组中 index
    var isGroupLast: Boolean = false, //当前课程是否是分组的最后一次课程
    var isMicroFirst: Boolean = false, //当前课程是否是微课的第一个课程
    var microIndex: Int = 0, //当前课程在微课中 index
    var isMicroLast: Boolean = false, //当前课程是否是微课的最后一个课程

    var paperId: String? = null, // 试卷id
    var sectionType: Int = 0,  //0: 什么都没有  1:仅仅是视频 2*： 含有例题讲解之类
    var isRePlay: Boolean = false, // 是否重播
    var mustLearn: Boolean = true, // 是否有必学课程练习
    var learnSteps: ArrayList<LearnStep>? = null, //学习步骤
    var hasMustLearnCatalog: Boolean = false,
    var showHotspot: Boolean = false,
    var customPlayId: String = "",
    var microLesson: MicroGroup.MicroLesson? = null,
    var microLessonType: Int? = null,
    var knowledgeQuestionData: KnowledgeQuestionData? = null,
    var knowledgeWords: KnowledgeWordsData? = null,
    var hasHappyReview: Boolean = false,
    var displayUnlockHint: Boolean = true, // 目录是否显示解锁提示（全部隐藏时不显示）
) : MultiItemEntity {

    /** An entry the catalog builds itself (the appended test), filled in by the caller. */
    constructor() : this("", "", "", salesCourseGuid = "", realCourseGuid = "", sectionId = "")

    /** Position of an appended entry in the catalog's full list; -1 when not set. */
    var index: Int = -1

    // Defaults to 2, which is NORMAL_CATALOG; the ItemType annotation limits it to NORMAL_CATALOG
    // or LEVEL_CATALOG.
    @ItemType
    override var itemType = 2

    companion object {
        /**
         * These constants reuse the same numbers for different meanings (NORMAL_CATALOG and
         * EXAMPLE are both 2), so a value only has meaning together with the field that stores it.
         */
        const val CATALOG = 0 //有目录 可以折叠

        const val VIDEO = 1 //有视频 无目录
        const val PAPER = 3 //只有一个试卷


         const val NORMAL_CATALOG = 2 //普通课程目录

         const val LEVEL_CATALOG = 1  //状元培优课课程目录

        //以下课程目录模式的下面一层
         const val EXAMPLE = 2 //含例题和复习同测

         /**
          * For topicType, needExample is true for 1 and 3, needReview is true for 2 and 3, and 0
          * means neither.
          */
         const val EXAMPLE_NOT_REVIEW = 1 //含例题 无复习同测

         const val NOT_EXAMPLE_REVIEW = 2 //无例题 含复习同测

         const val NOT_EXAMPLE_NOT_REVIEW = 0 //无例题 无复习同测

         const val EXAMPLE_REVIEW = 3 //既有例题 又有复习同测
    }

    // With SOURCE retention these annotations only guide lint while writing code; nothing checks
    // the value at runtime.
    @IntDef(CATALOG, VIDEO, PAPER)
    @Retention(RetentionPolicy.SOURCE)
    annotation class SectionType

    @IntDef(
        NORMAL_CATALOG, //普通课程目录
        LEVEL_CATALOG, //状元培优课课程目录
        //以下课程目录模式的下面一层
        EXAMPLE, //含例题和复习同测
        EXAMPLE_NOT_REVIEW, //含例题 无复习同测
        NOT_EXAMPLE_REVIEW, //无例题 含复习同测
        NOT_EXAMPLE_NOT_REVIEW, //无例题 无复习同测
        EXAMPLE_REVIEW, //既有例题 又有复习同测
    )
    @Retention(RetentionPolicy.SOURCE)
    annotation class TopicType

    @IntDef(
        NORMAL_CATALOG, //普通课程目录
        LEVEL_CATALOG //状元培优课课程目录
    )
    @Retention(RetentionPolicy.SOURCE)
    annotation class ItemType


    fun hasMustLearnCatalog(): Boolean {
        return hasMustLearnCatalog
    }

    // Returns early when sectionType is 0, so learnSteps keeps its old value. Otherwise the steps
    // come in a fixed order: example, video, review, same. STEP_SAME is added only inside the
    // review branch and only when sames has entries. For example, topicType 3 with a playKey and
    // two sames gives all four steps. Here an empty playKey still adds STEP_VIDEO, because only
    // null is tested.
    fun initSectionStep() {
        if (sectionType == 0) return
        val steps = ArrayList<LearnStep>()
        if (needExample()) {
            steps.add(LearnStep.STEP_EXAMPLE)
        }
        if (video?.playKey != null) {
            steps.add(LearnStep.STEP_VIDEO)
        }
        if (needReview()) {
            steps.add(LearnStep.STEP_REVIEW)
            if (!sames.isNullOrEmpty()) {
                steps.add(LearnStep.STEP_SAME)
            }
        }
        learnSteps = steps
    }


    // A non-empty playKey takes priority, giving 1. With no key, an empty sectionId gives 0, and
    // any other sectionId gives 2.
    fun initSectionType() {
        val videoKey = video?.playKey;
        if (!videoKey.isNullOrEmpty()) {
            sectionType = 1
        } else if (sectionId.isEmpty()) {
            sectionType = 0
        } else {
            sectionType = 2
        }
    }

    // playType 12 gives "0", playType 7 or 11 gives subjectId as text, and every other playType
    // gives salesCourseGuid.
    fun sGuid(): String {
        return if (playType == 12) {
            "0"
        } else if (playType == 7 || playType == 11) {
            subjectId.toString()
        } else {
            salesCourseGuid
        }
    }

    // For example, playType 12 with authType 61 gives 8, and any other authType gives 9. Play
    // types not listed, such as 1 or 10, give 0.
    fun courseType(): Int {
        return when (playType) {
            2 -> 1
            3, 4, 5, 9 -> 2
            6 -> 4
            7, 11 -> 5
            12 -> {
                if (authType == 61) {
                    8
                } else {
                    9
                }
            }
            else -> 0 //未知
        }
    }

    // The four play-type groups do not overlap, so the order of the checks does not change the
    // result. Unmatched types fall back to 10, the same code as free courses.
    fun businessType(): Int {
        return when {
            isFreeCourse() -> 10
            isPlanCourse() -> 12
            isExam() -> 13
            isCustomLearn() -> 15
            else -> 10
        }
    }

    // The code is made by joining text, not by arithmetic: playType 3 with authType 61 gives
    // "1261", which becomes 1261. authType 5 gives 125. A negative authType makes text such as
    // "12-5", and toInt throws on it.
    fun businessTypeAuthType(): Int {
        return when {
            isFreeCourse() -> 1001
            isPlanCourse() -> "12${authType}".toInt()
            isExam() -> "13${authType}".toInt()
            isCustomLearn() -> "15${authType}".toInt()
            else -> 1001
        }
    }

    // playType 1 or 6 gives realCourseGuid, and 7 or 11 gives subjectId. playType 12 gives
    // realCourseGuid only when authType is 61, otherwise textbookId. All other types give
    // textbookId.
    fun cGuid(): String {
        return when {
            playType == 1 || playType == 6 -> realCourseGuid
            playType == 7 || playType == 11 -> subjectId.toString()
            playType == 12 -> {
                if (authType == 61) {
                    realCourseGuid
                } else {
                    textbookId.toString()
                }
            }
            else -> textbookId.toString()
        }
    }

    fun lGuid(): String {
        return when {
            playType == 7 || playType == 11 -> subjectId.toString()
            else -> playId
        }
    }

    fun isCustomLearn(): Boolean {
        return playType == 9
    }

    fun isExam(): Boolean {
        return playType == 6
    }

    fun isLessonOrSegment(): Boolean {
        return playType == 1 || playType == 2
    }

    // Overlaps with isLessonOrSegment for playType 1 and 2.
    fun isFreeCourse(): Boolean {
        return playType == 1 || playType == 2 || playType == 7
    }

    fun isPlanCourse(): Boolean {
        return playType == 3 || playType == 4 || playType == 5
    }

    fun isPlayBack(): Boolean {
        return authType == 31 || authType == 33 ||
                authType == 35
    }

    // freeTime defaults to -1, which is not a trial. Any value of 0 or more counts as a trial, and
    // null counts as no trial.
    fun isTry(): Boolean {
        val time = freeTime
        return if (time != null) {
            time > -1
        } else {
            false
        }
    }

    // Clears only the navigation and group fields. index, microIndex and the isMicroFirst and
    // isMicroLast flags keep their values.
    fun reset() {
        preSectionIndex = -1
        nextSectionIndex = -1
        mustLearnPreIndex = -1
        mustLearnNextIndex = -1
        groupFirstSectionIndex = -1
        isGroupLast = false
    }

    //是否有例题讲解
    fun needExample(): Boolean {
        return topicType == 3 || topicType == 1
    }

    //是否有复习同测
    fun needReview(): Boolean {
        return topicType == 2 || topicType == 3
    }


    val hasKnowledgeContent: Boolean
        get() {
            // Null data counts as no content. A question counts only with a questionId above 0,
            // and a word counts only if it is not blank.
            val hasQuestion = knowledgeQuestionData?.data?.any { it.questionId > 0 } ?: false
            val hasWords = knowledgeWords?.data?.any { it.isNotBlank() } ?: false
            return hasQuestion || hasWords
        }

    // Also requires authId to be nonzero, so entries with content but authId 0 show no quiz.
    val showKnowledgeQuiz: Boolean
        get() = hasKnowledgeContent && authId != 0

    fun isFixTime(): Boolean {
        // True only for 0; null and every other value give false.
        return fixTimeTraining == 0
    }

    fun newCustomLearn(): Boolean {
        // Any non-null fixTimeTraining counts, 0 included, but only for the plan play types 3, 4
        // and 5.
        return fixTimeTraining != null && isPlanCourse()
    }
}
