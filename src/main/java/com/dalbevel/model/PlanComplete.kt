/*
 * Holds a nullable finished flag that defaults to false when omitted.
 */
package com.dalbevel.model

data class PlanComplete(
    val isFinished: Boolean? = false
)
