/*
 * Leaf of the filter tree: a level with a name and a selected flag, and no children.
 */
package com.dalbevel.model.note

data class NoteFilterLevel(
    val levelName: String,
    var isSelected: Boolean
) : NoteFilter {
    override fun children(): List<NoteFilter> {
        return emptyList()
    }

    override fun hasSelect(): Boolean {
        return isSelected
    }

    override fun showText(): String {
        return levelName
    }
}
