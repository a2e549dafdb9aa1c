/*
 * Finishes a next-step slide: after a slide-out the strip becomes GONE, and in either direction
 * inAnim is cleared before the end callback runs.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.view.View
import app.drag.SimpleAnimatorListener

class VideoNextStepSlideListener(
    private val slideIn: Boolean,
    private val layout: VideoNextStepLayout,
    private val onEnd: () -> Unit
) : SimpleAnimatorListener() {

    override fun onAnimationEnd(p0: Animator) {
        if (!slideIn) {
            layout.visibility = View.GONE
        }
        layout.inAnim = false
        onEnd.invoke()
    }
}
