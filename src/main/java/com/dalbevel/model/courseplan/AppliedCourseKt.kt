/*
 * Finds the applied service that still needs information, returning a placeholder when the season
 * itself is unset.
 */
@file:JvmName("AppliedCourseKt")

package com.dalbevel.model.courseplan

fun unCompleteApplyInfo(applyCourse: AppliedCourse): AppliedService? {
    return if (applyCourse.seasonId <= 0 || applyCourse.seasonName.isEmpty()) {
        // Placeholder fails isInfoComplete and keeps the first service's remindState, or true if
        // none.
        AppliedService(gradeTypeId = 0, saleMode = "", remindState = applyCourse.applyService?.takeIf { it.isNotEmpty() }?.get(0)?.remindState ?: true)
    } else {
        // Null when the list is null or every service is complete.
        applyCourse.applyService?.firstOrNull { !it.isInfoComplete() }
    }
}
