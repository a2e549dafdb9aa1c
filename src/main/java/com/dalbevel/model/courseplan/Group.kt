/*
 * Bundles books with single and double cycles; every field defaults to null.
 */
package com.dalbevel.model.courseplan

data class Group(
    var name: String? = null,
    var subjectName: String? = null,
    var books: List<Book>? = null,
    var singleCycles: List<Cycle>? = null,
    var doubleCycles: List<Cycle>? = null
)
