package com.dalbevel.ui.hdplayer.hdcontrol

import android.view.MotionEvent
import com.dalbevel.ui.play.base.view.VideoGestureLayout

/**
 * Gestures of the older pad player's control as it reads them: a horizontal drag seeks, a vertical
 * drag on the left half sets the brightness and on the right half the volume. Offsets are the
 * drag's fraction of the view since the gesture began.
 */
interface VideoGestureListener {
    fun onSingleTap(ev: MotionEvent)
    fun onDoubleTap(ev: MotionEvent)
    fun onLongPress(event: MotionEvent)
    fun onLongPressEnd()
    fun onProgressStart(offset: Float?)
    fun onProgressChange(offset: Float?)
    fun onProgressEnd(ev: MotionEvent)
    fun onBrightnessStart(offset: Float?)
    fun onBrightnessChange(offset: Float?)
    fun onBrightnessEnd(ev: MotionEvent)
    fun onVolumeStart(offset: Float?)
    fun onVolumeChange(offset: Float?)
    fun onVolumeEnd(ev: MotionEvent)
}

/**
 * Feeds the gesture layout's events to [listener]. The layout reports each vertical scroll step
 * on its own, so the steps are summed from the start of the drag.
 */
fun VideoGestureLayout.setVideoGestureListener(listener: VideoGestureListener) {
    setVideoGestureListener(object : VideoGestureLayout.GestureListener {
        private var verticalOffset = 0f

        override fun onLeftVerticalStart(start: Float) {
            verticalOffset = start
            listener.onBrightnessStart(verticalOffset)
        }

        override fun onLeftVerticalScroll(value: Float) {
            verticalOffset += value
            listener.onBrightnessChange(verticalOffset)
        }

        override fun onLeftVerticalEnd(e: MotionEvent?) {
            listener.onBrightnessEnd(e ?: return)
        }

        override fun onRightVerticalStart(volumeStart: Float) {
            verticalOffset = volumeStart
            listener.onVolumeStart(verticalOffset)
        }

        override fun onRightVerticalScroll(value: Float) {
            verticalOffset += value
            listener.onVolumeChange(verticalOffset)
        }

        override fun onRightVerticalEnd(e: MotionEvent?) {
            listener.onVolumeEnd(e ?: return)
        }

        override fun onHorizontalStart(scrollStart: Float) {
            listener.onProgressStart(scrollStart)
        }

        override fun onHorizontalScroll(scrollProgress: Float, length: Float) {
            listener.onProgressChange(scrollProgress)
        }

        override fun onHorizontalEnd(e: MotionEvent?) {
            listener.onProgressEnd(e ?: return)
        }

        override fun onSingleTap(e: MotionEvent?) {
            listener.onSingleTap(e ?: return)
        }

        override fun onDoubleTap(e: MotionEvent?) {
            listener.onDoubleTap(e ?: return)
        }

        override fun onLongPress(e: MotionEvent?) {
            listener.onLongPress(e ?: return)
        }

        override fun onLongPressEnd() {
            listener.onLongPressEnd()
        }
    })
}
