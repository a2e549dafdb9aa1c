package com.dalbevel.model.courseplan

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists default to null rather than empty; check before iterating.
 */
data class CoursePlanChangeSaleInfo(
    @field:c_2("StudyLevel")
    var studyLevel: List<StudyLevel>? = null,
    @field:c_2("Book")
    var book: List<Book>? = null,
    var count: Int? = null,
    var textbookId: Int? = null
)
