/*
 * Holds a period's status, times and training data; every field defaults to null.
 */
package com.dalbevel.model.courseplan

data class Period(
    var status: Int? = null,
    var statusCh: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var trainingId: Int? = null,
    var trainingTimes: List<String>? = null
)
