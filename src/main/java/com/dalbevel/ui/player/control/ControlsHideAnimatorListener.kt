/*
 * Ends a control-bar animation: when hiding, sets the control layout and its cover view to GONE.
 */
package com.dalbevel.ui.player.control

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

/**
 * 控制条动画的监听。
 * 监听动画结束后，隐藏时将控制条设为GONE，并重置动画状态标志位
 */
class ControlsHideAnimatorListener(
    private val show: Boolean,
    private val control: VideoControl
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            control.binding.controlLayout.visibility = View.GONE
            control.binding.controlCoverView.visibility = View.GONE
        }
        // Reset whether the animation showed or hid the bar.
        control.isAnimating = false
    }
}
