/*
 * Holds one search response: filter option lists, matching hits and total count.
 */
package com.dalbevel.model

data class SearchResult(
    var subjects: List<String>?, var grades: List<String>?, var levels: List<String>?, var keyWords: List<String>?,
    var list: List<SearchLesson>?, var total: Int
)
