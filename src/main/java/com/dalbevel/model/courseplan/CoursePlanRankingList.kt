/*
 * Wraps a nullable, mutable list of CoursePlanRanking entries as one value.
 */
package com.dalbevel.model.courseplan

data class CoursePlanRankingList(
    var list: ArrayList<CoursePlanRanking>?
)
