/*
 * Turns a course's nested segment tree into Lesson objects the player can use. getSegmentListTree
 * and getPreviewList pass the full or preview list to wrapSegmentToLesson, which wraps each
 * top-level segment and flattens its subtree depth-first through flatChildren. Every node goes
 * through segmentToLesson, which copies fields from the segment, the Course, the Level and this
 * object's listenAuthType and hotSpotList. setSegmentLines then marks neighbouring children that
 * share a tree level. Building the tree rewrites the label of each segment without video.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Course
import com.dalbevel.model.video.Lesson
import com.dalbevel.model.video.SegmentWrappedLesson

data class CourseSegmentsData(
    var courseDesc: String?,
    var fileName: String?,
    var courseName: String?,
    var learningRate: Float = 0f,
    var salesCourseGuid: String?,
    var listenAuthType: Int,
    var closeTime: String,
    var canCross: Boolean,
    var fileList: List<HandoutsInfo>?,
    var label: List<Label>?,
    var segmentList: ArrayList<Segment>?,
    var previewSegmentList: ArrayList<Segment>?,
    var hotSpotList: List<ExamPointLesson>?,
    var teacherList: List<Teacher>?
) {
    /**
     * Counts leaves recursively: a segment with null or empty children counts as 1, otherwise its
     * children are counted instead, so [A[B, C], D] gives 3.
     */
    fun count(list: List<Segment>?): Int {
        var size = 0
        list?.forEach {
            size += if (it.children.isNullOrEmpty()) {
                1
            } else {
                count(it.children)
            }
        }
        return size
    }

    /**
     * Returns the subtree in depth-first order, each parent directly followed by all its
     * descendants, with treeLevel set to the depth i.
     */
    private fun flatChildren(
        list: List<Segment>?,
        i: Int = 1,
        course: Course,
        level: Level
    ): List<Lesson> {
        val result = mutableListOf<Lesson>()
        // If any sibling has children, each sibling with a video also gets an extra lesson from
        // copyCatalog(0), placed before its own lesson.
        val isClassify = list?.any { !it.children.isNullOrEmpty() } ?: false
        list?.apply {
            val iter = iterator()
            val dirs = mutableListOf<Segment>()
            while (iter.hasNext()) {
                val segment = iter.next()
                if (isClassify && segment.hasVideo) {
                    result.add(segmentToLesson(segment.copyCatalog(0), i, course, level))
                }

                // Descendants are flattened first so their labels are available for the parent
                // below.
                val childlist =
                    flatChildren(segment.children, i + 1, course, level)
                // A segment without video takes the labels of every flattened descendant,
                // duplicates included, and any labels it had before are replaced.
                if (!segment.hasVideo) {
                    val label = mutableListOf<Label>()
                    childlist.forEach {
                        label.addAll(it.label ?: emptyList())
                    }
                    val mutableList = mutableListOf<Label>()
                    mutableList.addAll(label)
                    segment.label = mutableList
                }
                result.add(segmentToLesson(segment, i, course, level))
                if (result.addAll(childlist)) {
                    dirs.add(segment)
                }
            }
        }
        return result
    }

    private fun segmentToLesson(segment: Segment, i: Int = 0, course: Course, level: Level): Lesson {

        // Built from the level, not the segment: textbookId 5 and level 3 give "2-5-3". A null
        // level.level is written as "null" here, while lesson.level falls back to -1.
        var mCombineCourseId = "2"
        mCombineCourseId += "-"
        mCombineCourseId += level.textbookId
        mCombineCourseId += "-"
        mCombineCourseId += level.level

        val lesson = Lesson()

        lesson.playType = 2
        lesson.level = level.level ?: -1
        lesson.levelName = level.name ?: ""
        lesson.authType = listenAuthType
        lesson.subjectId = course.subjectId
        lesson.salesCourseGuid = level.salesCourseGuid ?: ""
        lesson.textbookId = segment.textbookId
        lesson.lessonId = segment.segmentId
        lesson.lessonName = segment.segmentName ?: ""
        lesson.courseName = course.courseName ?: ""
        lesson.lastListen = segment.lastListen
        lesson.playTime = segment.playTime
        lesson.segmentNodeType = segment.type
        lesson.rate = segment.rate
        lesson.handoutFile = segment.handoutFile
        lesson.hasNodeLevel = segment.hasNodeLevel
        lesson.hasNodeLevelTips = segment.createLayerVideoTip()
        lesson.hasVideo = segment.hasVideo
        lesson.mobileSize = segment.mobileSize
        lesson.treeLevel = i
        lesson.description = segment.description
        lesson.combineCourseId = mCombineCourseId
        // Uses the segment's textbookId, so with lessonId 42 the example above gives "2-5-3-42".
        lesson.combineLessonId = "2-${lesson.textbookId}-${level.level}-${lesson.lessonId}"
        lesson.downloadState = 0
        lesson.segmentName = segment.segmentName ?: ""
        lesson.label = segment.label
        lesson.isExamPoint = segment.checkIsExamPoint(hotSpotList)
        lesson.coverImg = segment.coverImg
        return lesson
    }

    /**
     * Splits a leading run of digits and dots from the name: "1.2 Intro" yields ["1.2", "Intro"],
     * with the rest trimmed.
     */
    private fun subLessonNameOrder(s: String): Array<String> {
        val chars = s.toCharArray()
        // index of the first character that is neither a digit nor '.'
        var numCount = -1
        for (i in chars.indices) {
            val c = chars[i]
            if (!c.isDigit() && c != '.') {
                numCount = i
                break
            }
        }
        // The name starts with a non-digit, so there is no number prefix, as with "Intro", which
        // yields ["", "Intro"].
        if (numCount == 0) {
            return arrayOf("", s)
        }
        return arrayOf(s.substring(0, numCount), s.substring(numCount).trim())
    }


    /**
     * Each top-level segment becomes one wrapper holding its lesson at treeLevel 0 and its
     * flattened subtree starting at treeLevel 1.
     */
    private fun wrapSegmentToLesson(
        list: ArrayList<Segment>?,
        course: Course,
        level: Level
    ): List<SegmentWrappedLesson> {
        val result = mutableListOf<SegmentWrappedLesson>()
        val isClassify = list?.any { !it.children.isNullOrEmpty() } ?: false
        list?.apply {
            val iter = iterator()
            while (iter.hasNext()) {

                val segment = iter.next()
                // The extra entry for a video-bearing top-level segment uses copyCatalog(1) and
                // has null children.
                if (isClassify && segment.hasVideo) {
                    result.add(
                        SegmentWrappedLesson(
                            null,
                            segmentToLesson(segment.copyCatalog(1), 0, course, level)
                        )
                    )

                }

                //  递归
                val childlist =
                    flatChildren(segment.children, 1, course, level)
                if (!segment.hasVideo) {
                    val label = mutableListOf<Label>()
                    childlist.forEach {
                        label.addAll(it.label ?: emptyList())
                    }
                    val mutableList = mutableListOf<Label>()
                    mutableList.addAll(label)
                    segment.label = mutableList
                }
                val lesson = segmentToLesson(segment, 0, course, level)
                result.add(SegmentWrappedLesson(childlist, lesson))

            }
        }

        setSegmentLines(result)
        return result
    }

    /**
     * Null or empty preview lists give null, whereas getSegmentListTree returns an empty list for
     * a null segmentList.
     */
    fun getPreviewList(course: Course, level: Level): List<SegmentWrappedLesson>? {
        return if (previewSegmentList.isNullOrEmpty()) {
            null
        } else {
            wrapSegmentToLesson(previewSegmentList, course, level)
        }
    }

    fun getSegmentListTree(course: Course, level: Level): List<SegmentWrappedLesson> {
        return wrapSegmentToLesson(segmentList, course, level)
    }
}

fun setSegmentLines(
    wrappedSegmentList: List<SegmentWrappedLesson>
) {
    // Only the children inside each wrapper are linked. The top-level wrappers themselves are not.
    wrappedSegmentList.forEach { wrappedSegment ->
        wrappedSegment.children?.forEachIndexed { segmentIndex, segmentItem ->
            segmentItem.preLine =
                if (segmentIndex > 0) wrappedSegment.children[segmentIndex - 1].nextLine else false
            // preLine copies the nextLine that the previous iteration set, so the order matters.
            // For tree levels [1,2,2,1], nextLine becomes false, true, false, and the last one is
            // left unchanged. preLine becomes false, false, true, false.
            if (segmentIndex < (wrappedSegment.children.size - 1)) {
                segmentItem.nextLine =
                    segmentItem.treeLevel == wrappedSegment.children[segmentIndex + 1].treeLevel
            }
        }
    }
}
