/*
 * Mutable holder of two limit flags, a usability flag, a count and a nullable session id.
 */
package com.dalbevel.model

data class AIChatCheck(
    var isSessionMax: Boolean, var isChatMax: Boolean,
    var canUse: Boolean, var useNum: Int, var currentSessionId: String?
)
