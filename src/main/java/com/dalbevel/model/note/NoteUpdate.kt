/*
 * Pairs an id with a list of note items.
 */
package com.dalbevel.model.note

data class NoteUpdate(var id: Int = 0,
                      var notes: List<NoteItem>
)
