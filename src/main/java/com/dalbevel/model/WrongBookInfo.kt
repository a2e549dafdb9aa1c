/*
 * Pairs a nullable list of per-subject entries with a separate count.
 */
package com.dalbevel.model

data class WrongBookInfo(
    val questions: ArrayList<WrongBookSubject>?,
    val count: Int
)
