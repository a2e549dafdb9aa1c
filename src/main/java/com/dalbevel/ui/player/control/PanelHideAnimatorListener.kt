/*
 * Ends a panel animation: when hiding, sets the panel layout to GONE.
 */
package com.dalbevel.ui.player.control

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

/**
 * 面板动画的监听。
 * 监听动画结束后，隐藏时将面板设为GONE，并重置动画状态标志位
 */
class PanelHideAnimatorListener(
    private val show: Boolean,
    private val control: VideoControl
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!show) {
            control.binding.panelLayout.visibility = View.GONE
        }
        // Clears the section-animating flag, not the general one, for both showing and hiding.
        control.isSectionAnimating = false
    }
}
