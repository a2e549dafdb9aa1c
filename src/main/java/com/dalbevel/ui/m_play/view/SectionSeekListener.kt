package com.dalbevel.ui.m_play.view

/**
 * Told by SectionSeekBar; time and duration are on the joined timeline of all sections, match is
 * the section the time falls in.
 */
interface SectionSeekListener {
    fun onSeekStart()
    fun onSeekPreview(time: Int, duration: Int, isSeekStart: Boolean, seekSectionMatch: SectionMatch)
    fun onSeekEnd(time: Int, duration: Int, seekSectionMatch: SectionMatch)
}
