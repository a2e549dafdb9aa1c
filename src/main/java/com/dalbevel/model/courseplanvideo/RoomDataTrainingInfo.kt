/*
 * Holds nine nullable fields, each defaulting to null, so callers may construct it with any subset
 * set.
 */
package com.dalbevel.model.courseplanvideo

data class RoomDataTrainingInfo(
    var grade: Int? = null,
    var gradeCh: String? = null,
    var gradeType: Int? = null,
    var subjectName: String? = null,
    var saleId: Int? = null,
    var saleMode: String? = null,
    var version: String? = null,
    var reservationId: Int? = null,
    var seasonId: Int? = null,
)
