/*
 * Bundles a popup type code with a nickname and a face URL string.
 */
package com.dalbevel.model

data class PopUpGiftCourse(
    val popType: Int,
    val nickname: String,
    val faceUrl: String
)
