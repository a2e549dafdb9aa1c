package com.dalbevel.ui.hdplayer.view

import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.player.statistics.ListenStepType

/**
 * What the older pad player's example page (HdExampleLayout) asks of its host.
 */
interface DoExampleListener {
    /** Reports the start or end of a listen step; returns the step's listen rand for a start. */
    fun getListenRand(type: ListenStepType, isBegin: Boolean, example: Example): String?

    /** The group's first section is replayed. */
    fun onReplay(section: Section)

    /** The example part is done; the host goes back to the video. */
    fun onExampleFinished()

    /** The section is done; the host plays the next one. */
    fun onPlayNext()

    /** A short message the host shows over the video. */
    fun showTip(message: String)
}
