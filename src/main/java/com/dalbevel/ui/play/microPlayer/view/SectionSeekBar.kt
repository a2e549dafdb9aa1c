/*
 * Turns ZoomSeekBar into one timeline across a list of sections laid end to end by playTime. A
 * position inside the current section becomes overall progress by adding that section's start
 * offset. setSections builds the timeline, max and boundary markers, and seekToSection moves
 * within it. Finger seeks from the base bar are passed on to SectionSeekListener, each with a
 * SeekSection from SectionPositionFinder. currentSectionId and sectionOffset are shared state,
 * kept in step by setSections, seekToSection and the end of a touch seek.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.content.Context
import android.util.AttributeSet
import com.dalbevel.model.video.Section
import mathutil.MathUtils

class SectionSeekBar(context: Context, attrs: AttributeSet) :
    ZoomSeekBar(context, attrs) {

    private var currentSectionId: String = ""

    /**
     * Sum of playTime of every section before currentSectionId, with a null playTime counting as
     * 0; an id not in the list makes it the total of all sections.
     */
    private var sectionOffset = 0
    private var sections: List<Section> = emptyList()

    var listener: SectionSeekListener? = null
    var noteListener: NoteClickListener? = null

    /**
     * Adapts the base bar's raw callbacks, pairing each progress value with a SeekSection looked
     * up from the current sections and currentSectionId.
     */
    init {
        seekBarListener = object : SeekBarListener {
            override fun onStartTouch() {
                listener?.onSeekStart()
            }

            override fun onStopTouch(progress: Int, max: Int) {
                val seekSection =
                    SectionPositionFinder.findSectionPosition(sections, currentSectionId, progress)
                val seekSectionId = seekSection.section.sectionId
                // Re-derives the offset only when the touch ended in another section, so later
                // seekToSection calls add their positions to the new section's start.
                if (currentSectionId != seekSectionId) {
                    sectionOffset = 0
                    currentSectionId = seekSectionId
                    for (section in sections) {
                        if (section.sectionId == seekSectionId) {
                            break
                        } else {
                            sectionOffset += section.playTime ?: 0
                        }
                    }
                }
                // By this point the listener sees the section state already updated for the
                // landing section.
                listener?.onSeekStop(progress, max, seekSection)
            }

            // Reports a SeekSection for every change but leaves currentSectionId and sectionOffset
            // untouched until the touch stops.
            override fun onProgressChanged(progress: Int, max: Int, fromUser: Boolean) {
                listener?.onSeekProgress(
                    progress,
                    max,
                    fromUser,
                    SectionPositionFinder.findSectionPosition(sections, currentSectionId, progress)
                )
            }
        }
        this.seekBarNoteListener = object : NoteSelectListener {
            override fun onNoteSelected(obj: Any) {
                noteListener?.onNoteClick(obj as Section)
            }
        }
    }

    /**
     * Example: with playTimes 30, 40 and 50 and the second section's id, the offset is 30, so
     * position 10 gives progress 40 out of max 120. The offset is recomputed only when the section
     * changes. The returned value is the progress after it is bounded to 0..max.
     */
    fun seekToSection(position: Int, sectionId: String): Float {
        if (currentSectionId != sectionId) {
            sectionOffset = 0
            currentSectionId = sectionId
            for (section in sections) {
                if (section.sectionId == sectionId) {
                    break
                } else {
                    sectionOffset += section.playTime ?: 0
                }
            }
            progress = (sectionOffset + position).toFloat()
            // An id missing from sections makes the offset the total of all playTimes, so the
            // result is bounded to max here.
            progress = MathUtils.clamp(progress, 0f, max.toFloat())
            invalidate()
        } else {
            progress = (sectionOffset + position).toFloat()
            progress = MathUtils.clamp(progress, 0f, max.toFloat())
            invalidate()
        }
        return progress
    }


    /**
     * Rebuilds the timeline with markers at each cumulative boundary except after the last
     * section. For example, playTimes 30, 40 and 50 give markers at 30 and 70 and a max of 120. If
     * sectionId is absent, the starting progress is 0.
     */
    fun setSections(sections: List<Section>, position: Int, sectionId: String) {
        this.sections = sections
        this.currentSectionId = sectionId
        markerPositions.clear()
        sectionOffset = 0
        var progress = 0
        var startSearch = false
        var seekProgress = 0
        sections.forEachIndexed { index, section ->
            section.video?.showNoteIcon = false
            if (section.sectionId == sectionId) {
                seekProgress = progress + position
                startSearch = true
            }
            if (!startSearch) {
                sectionOffset += section.playTime ?: 0
            }
            progress += section.playTime ?: 0
            if (index != sections.size - 1) {
                markerPositions.add(
                    DotPoint(
                        progress,
                        section.video?.showNoteIcon == true,
                        section.sectionId
                    )
                )
            }
        }
        max = progress
        this@SectionSeekBar.progress = seekProgress.toFloat()
        this@SectionSeekBar.progress =
            MathUtils.clamp(this@SectionSeekBar.progress, 0f, max.toFloat())
        invalidate()
    }
}
