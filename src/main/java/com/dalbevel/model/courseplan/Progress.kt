/*
 * Pairs a progress name with an id that defaults to -1, not null.
 */
package com.dalbevel.model.courseplan

data class Progress(
    var progressName: String? = null,
    var progressId: Int? = -1
)
