/*
 * Middle filter level: a term whose children are its levels, exposing its name and selected flag
 * through NoteFilter.
 */
package com.dalbevel.model.note

data class NoteFilterTerm(
    val termName: String,
    var isSelected: Boolean,
    val levels: List<NoteFilterLevel>
) :
    NoteFilter {
    override fun children(): List<NoteFilter> {
        return levels
    }

    override fun hasSelect(): Boolean {
        return isSelected
    }

    override fun showText(): String {
        return termName
    }
}
