/*
 * Maps each knowledge-quiz entry kind to the lowercase string that getValue returns.
 */
package com.dalbevel.ui.play.knowledge

enum class KnowledgeQuizEntry(private val value: String) {
    LESSON_MANUAL("lesson_manual"),
    SECTION_AUTO("section_auto");

    fun getValue(): String = value
}
