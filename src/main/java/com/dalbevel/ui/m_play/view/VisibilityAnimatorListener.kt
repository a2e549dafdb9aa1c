/*
 * Animator listener that sets the view to GONE when a hide animation ends; for a show animation,
 * and on start, cancel or repeat, it does nothing.
 */
package com.dalbevel.ui.m_play.view

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener(
    private val visible: Boolean,
    private val view: View,
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}
