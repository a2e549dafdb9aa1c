/*
 * A lesson with a play id and progress; saleID, levelID and authID start blank or zero unless
 * given.
 */
package com.dalbevel.model

data class LabelLesson(
        val lessonName: String,
        val playID: String,
        val progress: Int,
        val textbookID: Int,
        var saleID: String="",
        var levelID: Int=0,
        var authID: Int=0
)
