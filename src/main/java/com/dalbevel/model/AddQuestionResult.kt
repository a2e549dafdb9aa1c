/*
 * Three nullable Int fields, so any of them may be absent; all can be reassigned.
 */
package com.dalbevel.model

data class AddQuestionResult(
    var plantype: Int?,
    var qaReccount: Int?,
    var questionId: Int?
)
