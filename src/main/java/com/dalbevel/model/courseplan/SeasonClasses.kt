/*
 * Groups a season with its course plans and a lock flag.
 */
package com.dalbevel.model.courseplan

data class SeasonClasses(
        var season: Season? = null,
        var list: List<CoursePlanBean>? = null,
        var lock: Boolean? = false
)
