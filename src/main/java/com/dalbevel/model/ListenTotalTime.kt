/*
 * Wraps a single immutable Long, listenTime, in a data class compared by value.
 */
package com.dalbevel.model

data class ListenTotalTime(val listenTime:Long)
