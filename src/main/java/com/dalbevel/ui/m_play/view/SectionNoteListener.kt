package com.dalbevel.ui.m_play.view

import com.dalbevel.model.video.Section

/**
 * Told by SectionSeekBar when the note marker of a section is tapped.
 */
interface SectionNoteListener {
    fun onSectionNote(s: Section)
}
