package com.dalbevel.ui.m_play.view

import com.dalbevel.model.video.Section

/**
 * The section a position on the joined timeline falls in, its neighbours, and time, the offset
 * inside that section.
 */
data class SectionMatch(
    val section: Section,
    val lastSection: Section?,
    val nextSection: Section?,
    val time: Int,
)
