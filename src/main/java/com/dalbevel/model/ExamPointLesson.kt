/*
 * Read-only plain class, not a data class, holding one lesson's hotspot name, total time, question
 * and knowledge-point counts.
 */
package com.dalbevel.model

class ExamPointLesson(
    val hotspotName: String,
    val totalTime: Long,
    val questionNum: Int,
    val knowledgePointNum: Int,
    val lessonId: String
)
