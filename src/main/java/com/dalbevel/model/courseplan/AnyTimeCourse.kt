/*
 * Holds one course's level, reservation, progress and subject; only grade, levelInfo,
 * reservationId, sortNum and subjectName are non-null.
 */
package com.dalbevel.model.courseplan

/**
 * lastStudyContent and lastTrainingId stay mutable and default to null, so they can be set after
 * construction.
 */
data class AnyTimeCourse(
    val season: String?,
    val applicableVersion: String?,
    val editionName: String?,
    val arrangement: String?,
    val grade: String,
    val levelInfo: LevelInfo,
    val levelList: List<LevelInfo>?,
    val reservationId: Int,
    val saleMode: String?,
    val sortNum: Int,
    val studyDate: String?,
    val progress: String?,
    val currentIndex: Int?,
    var lastStudyContent: String? = null,
    var lastTrainingId: Int? = null,
    val subjectName: String
)
