/*
 * Result holding a single flag for whether liking is allowed.
 */
package com.dalbevel.model

data class LikeResultBean(
    val canLike: Boolean
)
