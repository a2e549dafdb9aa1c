/*
 * Enumerates fifteen pause event kinds; the constants carry no fields, so only their names and
 * declaration order tell them apart.
 */
package com.dalbevel.ui.play.base

enum class PauseEvent {
    NONE,
    FORCE,
    EXAMPLE,
    KNOWLEDGE_QUIZ,
    KEY_POINT,
    INSPIRE_THINK,
    INSPIRE_INTERACTION,
    QUIZ_DETAIL,
    ASK_SKETCH,
    CARE_EYE,
    EVALUATION,
    AI_ASK,
    BACK_PRESS,
    PROJECTION,
    WEB_GAME,
}
