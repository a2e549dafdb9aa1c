/*
 * Pairs a LabelCourse list with a total that is passed in separately, not taken from the list
 * size.
 */
package com.dalbevel.model

data class SearchLabelResult(
    val list: List<LabelCourse>, val total: Int
)
