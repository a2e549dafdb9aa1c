/*
 * Sets each Section's hasHappyReview from the status entry that has the same sectionId.
 */
@file:JvmName("HappyReviewStatusKt")

package com.dalbevel.model

import com.dalbevel.model.video.Section

/**
 * 给每个 section 填入 hasHappyReview
 */
fun applyHappyReviewStatus(
        sections: List<Section>,
        status: HappyReviewStatus
) {
    val map = status.sections
            ?.associateBy { it.sectionId }
            ?: emptyMap()

    // A section with no matching entry, or any section when the list is null, is set to false,
    // overwriting its earlier value.
    sections.forEach { section ->
        section.hasHappyReview =
                map[section.sectionId]?.hasHappyReview == true
    }
}
