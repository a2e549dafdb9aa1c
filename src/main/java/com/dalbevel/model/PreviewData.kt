/*
 * Wraps lesson previews with a style code that defaults to 1.
 */
package com.dalbevel.model

data class PreviewData(
    val lessons: List<LessonPreview>,
    val style: Int = 1
)
