/*
 * Text plus an Int mark type, both defaulted to empty or zero.
 */
package com.dalbevel.model

data class VoiceInteractJson(
    var content: String = "",
    var mark_type: Int = 0
)
