/*
 * Holds one section's identity, optional timing, topic and teacher data, and its optional video;
 * lessonRand is mutable and starts at 0.
 */
package com.dalbevel.jdl.model

data class JdlSection(
    val sectionId: String,
    val sectionName: String?,
    val playTime: Int?,
    val suggestTime: Int?,
    val topicType: Int?,
    val teacher: String?,
    val teacherName: String?,
    val example: Int,
    val video: JdlVideo?,
    var lessonRand: Long = 0
)
