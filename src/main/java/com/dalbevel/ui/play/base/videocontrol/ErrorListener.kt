/*
 * Handles the retry action from the error view. Taps within 800 ms of the previous one under the
 * same key are dropped. In play state 9 the current section is played again; any other state is
 * reported to the listener.
 */
package com.dalbevel.ui.play.base.videocontrol

import app.video.ui.ActionCallback
import app.util2.ClickThrottle

class ErrorListener(private val control: BaseVideoControl) : ActionCallback {

    override fun onAction() {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/play/base/videocontrol/BaseVideoControl\$onHandleErrorListener\$1onHandleError()V",
                800L
            )
        ) {
            return
        }
        // State 9 is what PlayerEventListener.onError sets. Branch 2 and the else branch send the
        // same notification.
        when (control.playState) {
            9 -> {
                control.currentSection?.let { control.playSection(it) }
            }

            2 -> {
                control.onVideoControlListener?.onStateChanged(control.playState)
            }

            else -> {
                control.onVideoControlListener?.onStateChanged(control.playState)
            }
        }
    }
}
