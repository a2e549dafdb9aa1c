/*
 * Holds a season's details as mutable nullable properties, each defaulting to null.
 */
package com.dalbevel.model.courseplan

data class Season(
        var seasonId: Int? = null,
        var seasonType: String? = null,
        var year: Int? = null,
        var term: Int? = null,
        var termCh: String? = null,
        var startDay: String? = null,
        var endDay: String? = null
)
