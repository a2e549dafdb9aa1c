/*
 * Touch and progress events that ZoomSeekBar reports during finger or programmatic seeks.
 */
package com.dalbevel.ui.play.microPlayer.view

interface SeekBarListener {
    fun onStartTouch()
    fun onStopTouch(progress: Int, max: Int)
    fun onProgressChanged(progress: Int, max: Int, fromUser: Boolean)
}
