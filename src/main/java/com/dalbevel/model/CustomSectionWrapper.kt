/*
 * Bundles a section title with its SectionInfo so both travel together.
 */
package com.dalbevel.model

import com.dalbevel.model.video.SectionInfo

data class CustomSectionWrapper(
    val title: CustomSectionTitle,
    val sectionInfo: SectionInfo
)
