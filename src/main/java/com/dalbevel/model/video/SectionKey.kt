/*
 * Pairs a non-null guid with an optional key string.
 */
package com.dalbevel.model.video

data class SectionKey(var guid: String, var key: String?)
