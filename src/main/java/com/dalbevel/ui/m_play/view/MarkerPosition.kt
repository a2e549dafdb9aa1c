package com.dalbevel.ui.m_play.view

/**
 * A marker on ZoomSeekBar at position (in units of max). A note marker hands value to the note
 * listener when tapped.
 */
data class MarkerPosition(val position: Int, val isNote: Boolean, val value: Any)
