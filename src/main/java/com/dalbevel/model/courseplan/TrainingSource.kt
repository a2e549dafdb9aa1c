/*
 * An immutable record pairing an id and sourceId with a section number and title.
 */
package com.dalbevel.model.courseplan

data class TrainingSource(
    val id: Int,
    val sourceId: Int,
    val section: Int,
    val title: String
)
