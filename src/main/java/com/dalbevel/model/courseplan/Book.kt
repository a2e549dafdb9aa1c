/*
 * Describes a book, and every field has a default, so a no-argument Book() works.
 */
package com.dalbevel.model.courseplan

data class Book(
    var bookName: String? = null,
    var teachingProgress: List<TeachingProgress>? = null,
    var isCanSelect: Boolean = true,
    var text: String = "",
)
