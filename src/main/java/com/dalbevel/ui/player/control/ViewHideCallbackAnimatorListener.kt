/*
 * Ends a property animation on one view: when hiding, sets that view to GONE; in both cases clears
 * the panel-animating flag, then runs onEnd.
 */
package com.dalbevel.ui.player.control

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

/**
 * 特定view属性动画的监听。
 * 监听动画结束后，隐藏时将特定的View设为GONE，重置动画状态标志位，并执行一段特定逻辑
 */
class ViewHideCallbackAnimatorListener(
    private val show: Boolean,
    private val view: View,
    private val control: VideoControl,
    private val onEnd: () -> Unit
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!show) view.visibility = View.GONE
        control.isPanelAnimating = false
        // Runs last, after the flag is reset.
        onEnd()
    }
}
