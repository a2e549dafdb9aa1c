/*
 * Pairs an integer push code with its string value.
 */
package com.dalbevel.model

data class PushModel(
    val pushCode: Int,
    val pushValue: String
)
