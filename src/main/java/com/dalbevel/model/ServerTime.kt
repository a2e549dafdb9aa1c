/*
 * Wraps a time value reported by the server as a Long.
 */
package com.dalbevel.model

data class ServerTime(val time: Long)
