/*
 * A selectable, labelled filter node that may hold child nodes.
 */
package com.dalbevel.model.note

interface NoteFilter {
    fun children(): List<NoteFilter>
    fun hasSelect(): Boolean
    fun showText(): String
}
