/*
 * Carries a list of version strings, a nullable auth status and message, a year and a grade.
 */
package com.dalbevel.model

data class TextReadingData(
        val version: List<String>,
        val authStatus: Int?,
        val message: String?,
        val year: Int,
        val grade: String
)
