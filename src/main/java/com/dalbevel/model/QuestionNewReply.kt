/*
 * Describes one reply record, where only qid is required and every other field is a nullable
 * string.
 */
package com.dalbevel.model

data class QuestionNewReply(
    val businessType: String?,
    val id: String?,
    val insertTime: String?,
    val qid: String,
    val replyCount: String?,
    val trainingId: String?,
    val userId: String?
)
