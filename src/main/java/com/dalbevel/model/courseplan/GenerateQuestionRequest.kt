package com.dalbevel.model.courseplan

/**
 * isCustomLearning defaults to 1; memoryType and lessonRand stay null unless passed.
 */
data class GenerateQuestionRequest(
    val trainingId: Int,
    val subjectId: Int,
    val choiceSegment: List<ChoiceSegment>,
    val clientType: Int,
    val studyType: Int,
    val isCustomLearning: Int = 1,
    val memoryType: Int? = null,
    val lessonRand: Long? = null,
)
