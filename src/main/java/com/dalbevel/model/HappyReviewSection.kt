/*
 * Pairs a section id with its hasHappyReview flag, which is false unless given.
 */
package com.dalbevel.model

data class HappyReviewSection(
        val sectionId: String,
        val hasHappyReview: Boolean = false
)
