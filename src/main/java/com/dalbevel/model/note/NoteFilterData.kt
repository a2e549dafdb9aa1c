/*
 * Pairs the grade filter tree with a default list of lessons.
 */
package com.dalbevel.model.note

data class NoteFilterData(
    val grades: List<NoteFilterGrade>,
    val defaultList: List<NoteLesson>
)
