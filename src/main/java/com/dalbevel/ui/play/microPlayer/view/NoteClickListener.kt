/*
 * Callback that SectionSeekBar invokes with a Section when a note marker is selected.
 */
package com.dalbevel.ui.play.microPlayer.view

import com.dalbevel.model.video.Section

interface NoteClickListener {
    fun onNoteClick(section: Section)
}
