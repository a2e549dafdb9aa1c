/*
 * Mutable record pairing a user and training with enter and leave times.
 */
package com.dalbevel.model.courseplanvideo

data class RoomTime(
    var userId: Int? = null,
    var trainingId: Int? = null,
    var enterTime: String? = null,
    var leaveTime: String? = null,
    var totalTime: Long = 0
)
