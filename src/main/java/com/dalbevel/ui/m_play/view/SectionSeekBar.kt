/*
 * Extends ZoomSeekBar so one bar spans several sections laid end to end: max is the sum of their
 * play times, and progress in the selected section is shifted by sectionOffset. updateSections
 * must run first to set sections, max and markers. seekToSection then maps section-local progress
 * onto the bar, and seek callbacks map a bar position back to a section through SectionFinder
 * before calling listener.
 */
package com.dalbevel.ui.m_play.view

import android.content.Context
import android.util.AttributeSet
import com.dalbevel.model.video.Section

class SectionSeekBar(context: Context, attrs: AttributeSet) : ZoomSeekBar(context, attrs) {

    var listener: SectionSeekListener? = null
    var noteListener: SectionNoteListener? = null

    // Sum of the play times of the sections before the selected one
    private var sectionOffset = 0
    private var selectedSectionId = ""
    private var sections: List<Section> = arrayListOf()

    init {
        seekBarListener = object : SeekBarListener {
            override fun onSeekProgress(progress: Int, max: Int, fromUser: Boolean) {
                listener?.onSeekPreview(
                    progress,
                    max,
                    fromUser,
                    SectionFinder.find(sections, selectedSectionId, progress)
                )
            }

            override fun onSeekEnd(progress: Int, max: Int) {
                val section = SectionFinder.find(sections, selectedSectionId, progress)
                val sectionId = section.section.sectionId
                if (selectedSectionId != sectionId) {
                    sectionOffset = 0
                    selectedSectionId = sectionId
                    sections.run {
                        forEach {
                            if (it.sectionId == sectionId) {
                                // return@run leaves the whole run block, so only sections before
                                // the selected one are summed, with a null playTime counted as 0.
                                return@run
                            }
                            sectionOffset += it.playTime ?: 0
                        }
                    }
                }
                listener?.onSeekEnd(progress, max, section)
            }

            override fun onSeekStart() {
                listener?.onSeekStart()
            }

        }

        seekBarNoteListener = object : NoteListener {
            override fun onNoteClick(extra: Any) {
                // The cast expects each note's extra to be a Section; any other type throws
                // ClassCastException.
                noteListener?.onSectionNote(extra as Section)
            }
        }
    }

    fun seekToSection(progress: Int, sectionId: String): Float {
        if (selectedSectionId != sectionId) {
            sectionOffset = 0
            selectedSectionId = sectionId
            sections.run {
                forEach {
                    if (it.sectionId == sectionId) {
                        return@run
                    }
                    sectionOffset += it.playTime ?: 0
                }
            }
        }
        // Example: sections of 100 and 200 with the second selected give an offset of 100, so
        // local progress 50 puts the bar at 150, clamped to 0..max.
        this.progress = (progress + sectionOffset).toFloat().coerceIn(0f, max.toFloat())
        invalidate()
        return this.progress
    }

    fun updateSections(sections: List<Section>, progress: Int, sectionId: String) {
        this.sections = sections
        selectedSectionId = sectionId
        markerPositions.clear()
        var max = 0
        var localProgress = 0
        var foundSection = false
        sectionOffset = 0
        sections.forEachIndexed { index, it ->
            it.video?.showNoteIcon = false
            if (it.sectionId == sectionId) {
                // max does not yet include this section, so it is the section's start; if no id
                // matches, progress stays 0.
                localProgress = progress + max
                foundSection = true
            }
            if (!foundSection) {
                sectionOffset += it.playTime ?: 0
            }
            max += it.playTime ?: 0
            // No marker after the last section, since its end is the bar's end: n sections give
            // n-1 boundary markers.
            if (index != sections.size - 1) {
                markerPositions.add(
                    MarkerPosition(
                        max,
                        it.video?.showNoteIcon == true,
                        it.sectionId
                    )
                )
            }
        }
        this.max = max
        this.progress = localProgress.toFloat().coerceIn(0f, max.toFloat())
        invalidate()
    }
}
