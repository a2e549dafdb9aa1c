/*
 * Immutable holder for agent and formal flags, plus optional tel and season text.
 */
package com.dalbevel.model.courseplan

data class CustomProxyInfo(
    val isAgent: Boolean,
    val isFormal: Boolean,
    val tel: String?,
    val seasonText: String?
)
