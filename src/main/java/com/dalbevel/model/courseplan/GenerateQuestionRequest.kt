package com.dalbevel.model.courseplan

/**
 * isCustomLearning defaults to 1; the other fields stay null (left out of the JSON) unless passed.
 */
data class GenerateQuestionRequest(
    val trainingId: Int,
    val subjectId: Int,
    val choiceSegment: List<ChoiceSegment>,
    val clientType: Int? = null,
    val studyType: Int? = null,
    val isCustomLearning: Int = 1,
    val memoryType: Int? = null,
    val lessonRand: Long? = null,
    /** The custom-course form: difficulty level and the share weights of the generated paper. */
    val difficulty: Int? = null,
    val numPercentage: Int? = null,
    val loseKnowledgePer: Int? = null,
    val timeCheckPer: Int? = null,
    val timestamp: Long? = null,
)
