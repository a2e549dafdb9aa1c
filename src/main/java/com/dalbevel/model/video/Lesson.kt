/*
 * Holds one lesson's data for a course list, including its place in a segment tree and its publish
 * state. The exam-point methods match lessonId against a given list. createLayerVideoTip turns
 * hasVideo and prePublishTime into a status label. lessonId must be set before the exam-point
 * methods get a non-empty list, since reading an unset lateinit throws.
 */
package com.dalbevel.model.video

import androidx.annotation.IntDef
import app.util2.TimeUtil
import com.dalbevel.model.ExamPointLesson
import com.dalbevel.model.Label

class Lesson {

    //课程id
    lateinit var lessonId: String
    //该lesson的名称
    var lessonName = ""

    lateinit var combineCourseId: String
    lateinit var combineLessonId: String
    //课程名称
    var courseName = ""
    //该lesson所属的段的名称
    var segmentName =""
    //视频时长
    var playTime = 0

    var mobileSize = 0
    //排序
    var lessonOrder = 0
    //播放学习记录
    var lastListen = 0
    //是否已发布 TRUE--发布FALSE--未发布
    var hasVideo = false
    //是否为考点
    var isExamPoint = false

    var level = -1
    var levelName = ""

    var playType = 1

    /**
     * True only when some entry shares this lessonId; a null or empty list gives false.
     */
    fun checkIsExamPoint(list: List<ExamPointLesson>?): Boolean {
        return list?.find { it.lessonId == lessonId } != null
    }

    /**
     * Gives the name from the first entry with the same lessonId, or null when the list is null or
     * nothing matches.
     */
    fun examPointName(list: List<ExamPointLesson>?): String? {
        return list?.find { it.lessonId == lessonId }?.hotspotName
    }

    //下载状态
    var downloadState = 0


    /**
     * Limits segmentNodeType to the four companion values; with SOURCE retention this is checked
     * only at build time.
     */
    @IntDef(value = [NOT_FINAL_NODE, FINAL_NODE, PARENT_HEADER, PARENT_FOOTER])
    @Retention(AnnotationRetention.SOURCE)
    annotation class SegmentNodeType

    @SegmentNodeType
    var segmentNodeType = NOT_FINAL_NODE

    //层级
    var treeLevel =0
    //层级名字
    var hasNodeLevel:List<String> ?= null
    var hasNodeLevelTips:String ?= null

    //视频预计发布时间
    var prePublishTime:String ?= null

    //讲义文件
    var handoutFile: String?=null

    //封面
    var coverImg: String? = null

    var label:List<Label>? = null

    var publishState = 0

    var subjectId = 0
    var textbookId = 0

    var rate = 0f

    var preLine = false
    var nextLine = false

    var salesCourseGuid = ""
    var realCourseGuid = ""

    var description: String? = null

    var authType = 0

    /**
     * Gives null once the video is out. Gives plain 未发布 when no time or the zero date is set.
     * Otherwise it adds the time, recast from yyyy-MM-dd HH:mm:ss to yyyy年MM月dd日.
     */
    fun createLayerVideoTip(): String? {
        if (hasVideo) return null
        if (prePublishTime.isNullOrEmpty() || prePublishTime.equals("0000-00-00 00:00:00")) return "未发布"
        return "未发布 预计发布时间：${TimeUtil.reformatDate(prePublishTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")}"
    }

    companion object {
        const val NOT_FINAL_NODE = 0//非末层级的节点
        const val FINAL_NODE = 1//末层级的节点
        const val PARENT_HEADER = 2//父节点头部
        const val PARENT_FOOTER = 3//父节点尾部
    }

}
