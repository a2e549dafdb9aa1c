/*
 * Animator listener that, when the animation ends, hides the bottom and container layouts only if
 * visible is false, and clears control's pending-pause flag in every case.
 */
package com.dalbevel.ui.offline

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

internal class HideControlsListener(
    private val visible: Boolean,
    private val control: VideoControl,
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            control.binding.run {
                bottomLayout.visibility = View.GONE
                containerLayout.visibility = View.GONE
            }
        }
        control.setPendingPause(false)
    }
}
