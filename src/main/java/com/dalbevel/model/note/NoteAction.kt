/*
 * Pairs a subject id with a flag telling whether it is being deleted.
 */
package com.dalbevel.model.note

data class NoteAction(var subjectId: Int, var isDelete: Boolean)
