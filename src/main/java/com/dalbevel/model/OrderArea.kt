/*
 * Immutable value holder pairing a nullable Int flag with a nullable keyword.
 */
package com.dalbevel.model

data class OrderArea(
        val isFirstArea: Int?,
        val keyword: String?
)
