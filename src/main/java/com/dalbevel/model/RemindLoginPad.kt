/*
 * Holds one nullable bind date as a raw string, with no parsing.
 */
package com.dalbevel.model

data class RemindLoginPad(
    val bind_date: String?,
)
