/*
 * Carries one level as received and converts it into a StudyLevel.
 */
package com.dalbevel.model.courseplan

data class LevelInfo(
    val introduction: String,
    val levelCode: String,
    val levelName: String,
    val score: String,
    val scorePeriod: String
) {
    /**
     * levelCode becomes the key, and scorePeriod is left out.
     */
    fun toStudyLevel(): StudyLevel {
        return StudyLevel(
            key = levelCode,
            name = levelName,
            introduction = introduction,
            score = score
        )
    }
}
