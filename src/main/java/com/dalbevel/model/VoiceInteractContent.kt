/*
 * Pairs a piece of text with a count, both required at construction.
 */
package com.dalbevel.model

data class VoiceInteractContent(
    var content: String,
    var doCount: Int
)
