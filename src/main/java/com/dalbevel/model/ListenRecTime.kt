/*
 * Holds one immutable Long, currentTime, with value-based equality, hashing and copy.
 */
package com.dalbevel.model

data class ListenRecTime(val currentTime:Long)
