/*
 * Pairs a nullable list of integer question ids with nullable reply records.
 */
package com.dalbevel.model

data class NewReplyData(
    val qids: MutableList<Int>?,
    val questionNewReply: MutableList<QuestionNewReply>?
)
