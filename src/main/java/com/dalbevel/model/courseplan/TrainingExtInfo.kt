/*
 * Read-only holder where serviceId and learningProgress must be given, while canClock may stay
 * null.
 */
package com.dalbevel.model.courseplan

data class TrainingExtInfo(
    val serviceId: Int,
    val learningProgress: Int,
    val canClock: Boolean? = null
)
