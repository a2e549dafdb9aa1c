/*
 * Holds a single Int flag, canListenSSX, which defaults to 1 when omitted.
 */
package com.dalbevel.model

data class CanEnterFreeCourse(
    val canListenSSX: Int = 1
)
