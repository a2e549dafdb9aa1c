/*
 * Mutable list entry with a name and an image resource id, an optional class, small defaulting to
 * true, and an untyped tag.
 */
package com.dalbevel.model

data class AdapterItem(
    var name: String,
    var imageRes: Int,
    var type: Class<out Any>? = null,
    var small: Boolean = true,
    var tag: Any? = null
)
