/*
 * Holds the full version list alongside a second list of versions.
 */
package com.dalbevel.model

data class ChangeVersionList(
    val allVersion: List<String>,
    val versions: List<String>
)
