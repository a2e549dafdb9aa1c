/*
 * Models one node of a nested lesson tree; its helpers match it to exam-point lessons by
 * segmentId, copy it as a bare catalog entry, and build a no-video tip.
 */
package com.dalbevel.model

data class Segment(
    var children: ArrayList<Segment>?,
    var label: List<Label>?,
    var handoutFile: String?,
    var hasNodeLevel: List<String>?,
    var emptyReason: String?,
    var description: String?,
    var lastListen: Int = 0,
    var playTime: Int = 0,
    var rate: Float = 0f,
    var segmentId: String,
    var segmentName: String?,
    var type: Int = 0,
    var textbookId: Int = 0,
    var mobileSize: Int = 0,
    var hasVideo: Boolean = false,
    var coverImg: String? = null
) {
    /**
     * Null when the list is null or no lessonId equals segmentId.
     */
    fun examPointName(examPoint: List<ExamPointLesson>?): String? {
        return examPoint?.find { it.lessonId == segmentId }?.hotspotName
    }

    fun checkIsExamPoint(examPoint: List<ExamPointLesson>?): Boolean {
        return examPoint?.find { it.lessonId == segmentId } != null
    }

    /**
     * Keeps only label, segmentName and textbookId; segmentId becomes empty and every other field
     * resets.
     */
    fun copyCatalog(type: Int): Segment {
        return Segment(
            null,
            label,
            null,
            null,
            null,
            null,
            0,
            0,
            0f,
            "",
            segmentName,
            type,
            textbookId,
            0,
            false,
            null
        )
    }

    fun createLayerVideoTip(): String? {
        if (hasVideo) return null
        // With no level to suggest, emptyReason is returned as it is.
        if (hasNodeLevel.isNullOrEmpty()) return emptyReason
        var i = 0
        var tip = ""
        hasNodeLevel?.forEach {
            // Joins the levels with 、, so [A, B] gives A、B.
            tip += (if (i++ == 0) "" else "、") + it
        }
        return "本难度无课程，听${tip}难度即可。"
    }
}
