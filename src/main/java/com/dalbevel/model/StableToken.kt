/*
 * Wraps a single token string that defaults to empty when omitted.
 */
package com.dalbevel.model

data class StableToken(val token: String = "")
