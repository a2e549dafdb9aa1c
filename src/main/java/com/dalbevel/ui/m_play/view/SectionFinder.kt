package com.dalbevel.ui.m_play.view

import com.dalbevel.model.video.Section

object SectionFinder {
    /**
     * Maps progress on the joined timeline of all sections to the section it falls in. A position
     * on a boundary stays in the earlier section; past the end the last section is returned with
     * offset 0 and no neighbours.
     */
    fun find(sections: List<Section>, sectionId: String, progress: Int): SectionMatch {
        var end = 0
        sections.forEachIndexed { index, section ->
            val playTime = section.playTime ?: 0
            end += playTime
            if (progress <= end) {
                return SectionMatch(
                    section,
                    sections.getOrNull(index - 1),
                    sections.getOrNull(index + 1),
                    progress - (end - playTime)
                )
            }
        }
        return SectionMatch(sections.last(), null, null, 0)
    }
}
