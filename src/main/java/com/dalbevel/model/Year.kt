/*
 * Holds two nullable, mutable strings: key and studyYear.
 */
package com.dalbevel.model

data class Year(
    var key: String?,
    var studyYear: String?
)
