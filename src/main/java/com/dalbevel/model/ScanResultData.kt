/*
 * Mutable scan result linking segment, lesson and course to its levels; both ids default to 0.
 */
package com.dalbevel.model

data class ScanResultData(
    var segmentId: String?,
    var segmentName: String?,
    var lessonId: String?,
    var lessonName: String?,
    var courseName: String?,
    var authCourseId: Int = 0,
    var subjectId: Int = 0,
    var levelList: List<ScanResultLevel>?,
    var giftMsg: String? = null,
)
