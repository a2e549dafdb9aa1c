/*
 * Seek events from SectionSeekBar, each carrying progress values and the SeekSection resolved for
 * them.
 */
package com.dalbevel.ui.play.microPlayer.view

interface SectionSeekListener {
    fun onSeekStart()
    fun onSeekProgress(progress: Int, max: Int, fromUser: Boolean, seekSection: SeekSection)
    fun onSeekStop(progress: Int, max: Int, seekSection: SeekSection)
}
