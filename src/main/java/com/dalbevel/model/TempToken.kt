/*
 * Wraps a single nullable temporary token string.
 */
package com.dalbevel.model

data class TempToken(
        var tmpToken: String?
)
