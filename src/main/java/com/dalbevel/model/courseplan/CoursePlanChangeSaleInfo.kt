/*
 * Gson fills the two lists from the JSON keys StudyLevel and Book, because @field: puts
 * SerializedName on the backing fields Gson reads.
 */
package com.dalbevel.model.courseplan

import com.google.gson.annotations.SerializedName

data class CoursePlanChangeSaleInfo(
    @field:SerializedName("StudyLevel")
    var studyLevel: List<StudyLevel>? = null,
    @field:SerializedName("Book")
    var book: List<Book>? = null,
    var count: Int? = null,
    var textbookId: Int? = null
)
