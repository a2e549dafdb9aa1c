/*
 * Data holder whose six fields are all nullable and default to null, so any may be absent.
 */
package com.dalbevel.model.courseplanvideo

data class CoursePlanRoomData(
    var hasStudy: Boolean? = null,
    var lastStudy: LastStudy? = null,
    var paperComplete: Boolean? = null,
    var paperId: String? = null,
    var baseURL: String? = null,
    var training: RoomDataTrainingInfo? = null,
)
