/*
 * Holds an optional list of subject strings, null by default.
 */
package com.dalbevel.model

data class LearnGuideSubject(
    val subjects: ArrayList<String>? = null
)
