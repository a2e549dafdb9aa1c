package com.dalbevel.ui.m_play.view

/**
 * Told by ZoomSeekBar when a note marker is tapped; extra is the marker's value.
 */
interface NoteListener {
    fun onNoteClick(extra: Any)
}
