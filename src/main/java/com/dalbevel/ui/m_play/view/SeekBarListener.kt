package com.dalbevel.ui.m_play.view

/**
 * Told by ZoomSeekBar when a drag starts, while the progress moves and when the drag ends.
 */
interface SeekBarListener {
    fun onSeekStart()
    fun onSeekProgress(progress: Int, max: Int, fromUser: Boolean)
    fun onSeekEnd(progress: Int, max: Int)
}
