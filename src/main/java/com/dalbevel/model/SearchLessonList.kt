/*
 * Carries a single lesson name, one entry of a search hit's lessonList.
 */
package com.dalbevel.model

data class SearchLessonList(
    var lessonName: String
)
