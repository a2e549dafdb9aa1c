/*
 * Carries whether a survey exists; hasSurvey is false unless set.
 */
package com.dalbevel.model.courseplan

data class HasQuestionnaireResult(
    var hasSurvey: Boolean = false
)
