/*
 * Finishes a bar fade by setting GONE only after a fade-out. It always clears the bar's animating
 * flag so that the next animateVisibility call is accepted.
 */
package com.dalbevel.ui.play.hdplayer.view

import android.animation.Animator
import android.view.View
import android.animation.AnimatorListenerAdapter

internal class VisibilityAnimatorListener constructor(
        private var visible: Boolean,
        private var bar: HdTopControlBar
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!visible) bar.visibility = View.GONE
        bar.animating = false
    }
}
