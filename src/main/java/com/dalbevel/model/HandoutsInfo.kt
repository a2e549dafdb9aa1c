/*
 * Holds one handout file record; every field is nullable and mutable.
 */
package com.dalbevel.model

data class HandoutsInfo(
        var textbookId: String?,
        var term: String?,
        var fileName: String?
)
