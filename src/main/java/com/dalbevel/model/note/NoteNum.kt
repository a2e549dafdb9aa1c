/*
 * Wraps a single note count, which defaults to zero.
 */
package com.dalbevel.model.note

data class NoteNum(var noteNum: Int = 0)
