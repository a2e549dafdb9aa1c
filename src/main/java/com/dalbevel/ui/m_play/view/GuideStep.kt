package com.dalbevel.ui.m_play.view

/**
 * One step of the micro-lesson guide (MVideoGuideView): type 1 the lesson intro video, 2 the
 * lesson preview page, 3 the video preview, 4 the micro-lesson preview page, 5 the goal video at
 * videoUrl. loadState: 0 not loaded, 1 preloaded, 2 playing; isFirstPlayer names the player it
 * was given, null before one is chosen.
 */
data class GuideStep(val type: Int, val videoUrl: String = "") {
    var loadState = 0
    var isFirstPlayer: Boolean? = null
}
