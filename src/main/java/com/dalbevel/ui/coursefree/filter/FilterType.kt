/*
 * Names the four filter categories plus NOT_FILTER, each with an integer code.
 */
package com.dalbevel.ui.coursefree.filter

enum class FilterType(private val code: Int) {
    FILTER_SUBJECT(0),
    FILTER_YEAR(1),
    FILTER_GRADE(2),
    FILTER_TYPE(3),
    NOT_FILTER(-1),
}
