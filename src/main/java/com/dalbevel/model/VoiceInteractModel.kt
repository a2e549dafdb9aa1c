/*
 * Pairs a required Inspiring with a VoiceInteract that may be null.
 */
package com.dalbevel.model

import com.dalbevel.model.video.Inspiring

data class VoiceInteractModel(
    var inspiring: Inspiring,
    var voiceInteract: VoiceInteract?
)
