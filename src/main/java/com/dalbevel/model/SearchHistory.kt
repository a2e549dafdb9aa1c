/*
 * Carries two string lists, historys and others, which have no defaults, so both must be given.
 */
package com.dalbevel.model

data class SearchHistory(
    var historys: List<String>,
    var others: List<String>
)
