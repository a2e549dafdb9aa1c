/*
 * Pairs a play's display name with its id, both kept as strings.
 */
package com.dalbevel.model

data class CustomSectionTitle(
    val playName: String,
    val playId: String
)
