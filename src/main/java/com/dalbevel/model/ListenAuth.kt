/*
 * Immutable pair holding an expiry time and an overdue flag.
 */
package com.dalbevel.model

data class ListenAuth(val expireAt: Long, val isOverdue: Boolean)
