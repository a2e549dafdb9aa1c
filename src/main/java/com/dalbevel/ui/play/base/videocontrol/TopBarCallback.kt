/*
 * Routes top control bar events to the control's nullable listener. The back click is forwarded
 * only in a controllable play state and otherwise shows a toast. The play click leaves fullscreen
 * when the fullScreen observable is true; when it is false or null, the listener's onBack is
 * called.
 */
package com.dalbevel.ui.play.base.videocontrol

import com.dalbevel.ui.play.base.view.TopControlBar

class TopBarCallback(private val control: BaseVideoControl) : TopControlBar.ControlBarListener() {

    override fun onBackClick() {
        if (control.isPlayStateControllable()) {
            control.onVideoControlListener?.onPlayClick()
        } else {
            control.showToast("请稍等")
        }
    }

    override fun onPlayClick() {
        if (control.fullScreen?.get() == true) {
            control.onVideoControlListener?.onFullScreenChange(false)
        } else {
            control.onVideoControlListener?.onBack()
        }
    }

    override fun onFullScreenClick() {
        control.onVideoControlListener?.onShareClick()
    }

    override fun onNextClick() {
        control.onVideoControlListener?.onNextClick()
    }

    override fun onShareClick() {
        control.onVideoControlListener?.onDanmakuToggle()
    }

    override fun onTeacherInfoClosed() {
        // The value 1 is passed as a fixed argument, whatever the bar state.
        control.onVideoControlListener?.onQualitySelect(1)
    }
}
