/*
 * Wraps one required RoomTime; unlike sibling models, it has no default.
 */
package com.dalbevel.model.courseplanvideo

data class CoursePlanRoomTime(
    var roomTime: RoomTime
)
