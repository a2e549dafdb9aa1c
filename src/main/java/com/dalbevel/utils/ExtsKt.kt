/*
 * Generic extension helpers that return the receiver or a fallback depending on a predicate;
 * nonEmptyOr builds on pickIf.
 */
package com.dalbevel.utils

fun <T> T.pickIf(compareObj: T, predicate: (T) -> Boolean): T = if (predicate(this)) this else compareObj

fun <T> T.takeIfMatch(predicate: (T) -> Boolean): T? = if (predicate(this)) this else null

fun <T> T.nonEmptyOr(empty: T): T = this.pickIf(empty) { it != null && (it !is String || it.isNotEmpty()) } ?: empty
