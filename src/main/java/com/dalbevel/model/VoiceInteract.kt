/*
 * Carries one spoken item with its scoring type and ids, all defaulted so an empty instance, typed
 * UNKNOWN, can be built.
 */
package com.dalbevel.model

data class VoiceInteract(
    var content: String = "",
    var voiceScoreType: VoiceScoreType = VoiceScoreType.UNKNOWN,
    var doCount: Int = 0,
    var sectionId: String? = null,
    var cellRand: Long = 0L,
    var lessonRand: Long = 0L,
    var trainingId: Int = 0,
    var customId: Int? = null
)
