/*
 * Holds one selectable search filter; type defaults to 0, matching TYPE_SUBJECT, and isSelect
 * starts false.
 */
package com.dalbevel.model

data class SearchFilter(var name: String, var type: Int = 0, var isSelect: Boolean = false) {
    companion object {
        const val TYPE_SUBJECT = 0
        const val TYPE_GRADE = 1
        const val TYPE_LEVEL = 2
    }
}
