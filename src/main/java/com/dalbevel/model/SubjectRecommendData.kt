/*
 * Groups an optional recent lesson with an optional weekly recommendation, and either may be null.
 */
package com.dalbevel.model

data class SubjectRecommendData(
    val recent: RecentlyLesson?,
    val week: WeekRecommend?,
)
