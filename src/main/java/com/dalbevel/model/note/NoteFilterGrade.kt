/*
 * Top filter level: a grade whose children are its terms, exposing its name and selected flag
 * through NoteFilter.
 */
package com.dalbevel.model.note

data class NoteFilterGrade(
    val gradeName: String,
    var isSelected: Boolean,
    val terms: List<NoteFilterTerm>
) : NoteFilter {
    override fun children(): List<NoteFilter> {
        return terms
    }

    override fun hasSelect(): Boolean {
        return isSelected
    }

    override fun showText(): String {
        return gradeName
    }
}
